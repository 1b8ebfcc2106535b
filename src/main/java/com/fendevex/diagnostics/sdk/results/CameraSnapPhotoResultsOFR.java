/*
 * Converts a manual photo-capture result into four boolean entries, each flagged when its source
 * field is false, and nests them under a quality-check command name. analyzedResult fills the
 * inherited analyzedResults list in a fixed order. toJson picks the command by comparing
 * photoCount with the back camera id from CameraHelper.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraHelper;
import unnamed.CameraSnapPhotoResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class CameraSnapPhotoResultsOFR extends BaseResultOFR {
    CameraSnapPhotoResults data;

    public CameraSnapPhotoResultsOFR(CameraSnapPhotoResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(4);

        JsonField isPhotoCaptured = new JsonField("isCapturedImage");
        isPhotoCaptured.setValue(String.valueOf(data.photoTaken));
        // The flag is the inverse of the value here and in the three entries below: photoTaken
        // false gives the value "false" with the flag set.
        isPhotoCaptured.setFlag(!data.photoTaken);
        analyzedResults.add(isPhotoCaptured);

        JsonField isCameraOpened = new JsonField("isCameraOpened");
        isCameraOpened.setValue(String.valueOf(data.backCameraUsed));
        isCameraOpened.setFlag(!data.backCameraUsed);
        analyzedResults.add(isCameraOpened);

        JsonField isDataReceived = new JsonField("isDataReceived");
        isDataReceived.setValue(String.valueOf(data.frontCameraUsed));
        isDataReceived.setFlag(!data.frontCameraUsed);
        analyzedResults.add(isDataReceived);

        JsonField hasUserAccepted = new JsonField("hasUserAccepted");
        hasUserAccepted.setValue(String.valueOf(data.hasUserAccepted));
        hasUserAccepted.setFlag(!data.hasUserAccepted);
        analyzedResults.add(hasUserAccepted);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException
    {
        String cmdName;
        // When photoCount equals the id CameraHelper returns for the back camera, the output is
        // named checkBackCameraQuality, and any other value gives checkFrontCameraQuality; for
        // example, if getBackCameraId returns 0 and photoCount is 0, the back name is used.
        cmdName = ((data.photoCount == CameraHelper.getBackCameraId())
                ? "checkBackCameraQuality"
                : "checkFrontCameraQuality");

        return JsonUtil.toNestedJson(cmdName ,arrayList);
    }
}
