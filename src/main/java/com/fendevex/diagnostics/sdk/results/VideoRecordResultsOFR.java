package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.VideoRecordResults;

/**
 * Result of recording and playing back a video.
 */
public class VideoRecordResultsOFR extends BaseResultOFR {

    VideoRecordResults data;

    public VideoRecordResultsOFR(VideoRecordResults data) {
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(3);
        JsonField jsonField = new JsonField("isVideoRecorded");
        jsonField.setValue(String.valueOf(data.succeeded));
        jsonField.setFlag(!data.succeeded);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("isVideoSaved");
        jsonField.setValue(String.valueOf(data.saved));
        jsonField.setFlag(!data.saved);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("hasUserAccepted");
        jsonField.setValue(String.valueOf(data.hasUserAccepted));
        jsonField.setFlag(!data.hasUserAccepted);
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkVideoQuality", analyzedResults);
    }
}
