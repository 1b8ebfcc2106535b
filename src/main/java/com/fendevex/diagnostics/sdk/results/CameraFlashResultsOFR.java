/*
 * Reports a flash test as two boolean entries, whether the flash came on and whether the user
 * accepted, each flagged when false, and nests them under checkFlash when toJson is given the list
 * that analyzedResult built.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraFlashResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class CameraFlashResultsOFR extends BaseResultOFR {
    CameraFlashResults data;

    public CameraFlashResultsOFR(CameraFlashResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(2);

        JsonField isFlashOn = new JsonField("isFlashOn");
        isFlashOn.setValue(String.valueOf(data.flashOn));
        // The flag is the inverse of the value: flashOn false yields the value "false" with the
        // flag set.
        isFlashOn.setFlag(!data.flashOn);
        analyzedResults.add(isFlashOn);

        JsonField hasUserAccepted = new JsonField("hasUserAccepted");
        hasUserAccepted.setValue(String.valueOf(data.hasUserAccepted));
        hasUserAccepted.setFlag(!data.hasUserAccepted);
        analyzedResults.add(hasUserAccepted);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson("checkFlash", arrayList);
    }
}
