package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.VideoAutoRecordResults;

/**
 * Result of recording a video without the user.
 */
public class VideoAutoRecordResultsOFR extends BaseResultOFR {

    VideoAutoRecordResults data;

    public VideoAutoRecordResultsOFR(VideoAutoRecordResults data) {
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(3);
        JsonField jsonField = new JsonField("isCameraOpened");
        jsonField.setValue(String.valueOf(data.cameraAvailable));
        jsonField.setFlag(!data.cameraAvailable);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("isVideoRecorded");
        jsonField.setValue(String.valueOf(data.videoRecorded));
        jsonField.setFlag(!data.videoRecorded);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("isVideoSaved");
        jsonField.setValue(String.valueOf(data.videoSaved));
        jsonField.setFlag(!data.videoSaved);
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkVideoAutoRecord", analyzedResults);
    }
}
