/*
 * Reports a headset audio check as two unflagged entries under checkHeadset. The key strings live
 * in per-instance fields; analyzedResult rebuilds the inherited list from the constructor's
 * result, and toJson nests whatever list it receives.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioInHeadsetResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

/**
 * Result for the Audio in headset action result
 */
public class AudioInHeadsetResultsOFR extends BaseResultOFR {

    AudioInHeadsetResults headsetData;

    private String playingKey = "playing";
    private String hasUserAcceptedKey = "hasUserAccepted";
    /**
     * Top-level key that toJson wraps the entries under.
     */
    private String checkMethod = "checkHeadset";


    public AudioInHeadsetResultsOFR(AudioInHeadsetResults results) {
        this.headsetData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(2);

        JsonField jsonField = new JsonField(playingKey);
        // The playing entry carries headsetDetected as text; neither entry in this method sets a
        // flag.
        jsonField.setValue(String.valueOf(headsetData.headsetDetected));
        analyzedResults.add(jsonField);

        jsonField = new JsonField(hasUserAcceptedKey);
        jsonField.setValue(String.valueOf(headsetData.hasUserAccepted));
        analyzedResults.add(jsonField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson(checkMethod, analyzedResults);
    }
}
