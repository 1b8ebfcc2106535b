/*
 * Turns one automatic camera capture result into three boolean entries and serialises them under a
 * command name that depends on which camera was used. analyzedResult reads only the data fields
 * and fills the inherited analyzedResults list. toJson takes a list, normally the one
 * analyzedResult returned, and nests it under checkBackCamera or checkFrontCamera.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraAutoSnapPhotoResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class CameraAutoSnapPhotoResultsOFR extends BaseResultOFR {
    CameraAutoSnapPhotoResults data;


    public CameraAutoSnapPhotoResultsOFR(CameraAutoSnapPhotoResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(4);

        JsonField isPhotoCaptured = new JsonField("isCapturedImage");
        isPhotoCaptured.setValue(String.valueOf(data.pictureTaken));
        // Each check raises its flag when the underlying boolean is false, so a failed capture is
        // marked while its value still reads "false".
        isPhotoCaptured.setFlag(!data.pictureTaken);
        analyzedResults.add(isPhotoCaptured);

        JsonField isCameraOpened = new JsonField("isCameraOpened");
        isCameraOpened.setValue(String.valueOf(data.cameraAvailable));
        isCameraOpened.setFlag(!data.cameraAvailable);
        analyzedResults.add(isCameraOpened);

        JsonField isDataReceived = new JsonField("isDataReceived");
        isDataReceived.setValue(String.valueOf(data.pictureSaved));
        isDataReceived.setFlag(!data.pictureSaved);
        analyzedResults.add(isDataReceived);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException
    {
        String cmdName;
        // backCamera true selects checkBackCamera, and false selects checkFrontCamera.
        cmdName = data.backCamera ? "checkBackCamera" : "checkFrontCamera";

        return JsonUtil.toNestedJson(cmdName ,arrayList);
    }
}
