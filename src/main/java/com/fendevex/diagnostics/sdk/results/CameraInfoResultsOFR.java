/*
 * Lists which camera hardware the device supports as three boolean entries with no flag, for back
 * camera, front camera and flash, then nests them under getCameraInfo. The keys live in instance
 * fields, so analyzedResult and toJson share the same strings.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraInfoResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class CameraInfoResultsOFR extends BaseResultOFR {
    /**
     * These keys and the command name are per-instance constants; changing one renames the
     * matching field or wrapper in the produced JSON.
     */
    private String backCameraKey = "isBackCameraSupported";
    private String frontCameraKey = "isFrontCameraSupported";
    private String flashKey = "isFlashSupported";
    private String cameraInfoKey = "getCameraInfo";
    CameraInfoResults data;

    public CameraInfoResultsOFR(CameraInfoResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult()
    {
        analyzedResults = new ArrayList<JsonEntry>(3);

        JsonField isBackCameraSupported = new JsonField(backCameraKey);
        // No flag is set on these entries, unlike the capture checks, so a missing camera is
        // reported as "false" without being marked.
        isBackCameraSupported.setValue(String.valueOf(data.backCameraSupported));
        analyzedResults.add(isBackCameraSupported);

        JsonField isFrontCameraSupported = new JsonField(frontCameraKey);
        isFrontCameraSupported.setValue(String.valueOf(data.frontCameraSupported));
        analyzedResults.add(isFrontCameraSupported);

        JsonField isFlashSupported = new JsonField(flashKey);
        isFlashSupported.setValue(String.valueOf(data.flashSupported));
        analyzedResults.add(isFlashSupported);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson(cameraInfoKey ,arrayList);
    }
}
