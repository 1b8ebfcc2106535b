/*
 * Converts an external speaker playback result into two flagged entries and nests them under
 * checkMedia. Each analyzedResult call replaces the inherited analyzedResults list with a new one
 * built from the constructor's result; toJson uses only its argument, which hides that field.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioInExternalSpeakerResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

/**
 * Result of the external speaker test
 */
public class AudioInExternalSpeakerResultsOFR extends BaseResultOFR {

    AudioInExternalSpeakerResults externalSpeakerData;


    public AudioInExternalSpeakerResultsOFR(AudioInExternalSpeakerResults results) {
        this.externalSpeakerData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(2);

        JsonField jsonField = new JsonField("playing");
        jsonField.setValue(String.valueOf(externalSpeakerData.result));
        // A false value is flagged, so playing=false gives the value "false" with the flag set.
        jsonField.setFlag(!externalSpeakerData.result);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("hasUserAccepted");
        jsonField.setValue(String.valueOf(externalSpeakerData.hasUserAccepted));
        // Unlike the earpiece and headset results, a declined user confirmation is also flagged
        // here.
        jsonField.setFlag(!externalSpeakerData.hasUserAccepted);
        analyzedResults.add(jsonField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkMedia", analyzedResults);
    }
}
