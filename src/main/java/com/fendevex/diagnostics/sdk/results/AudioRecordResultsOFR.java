/*
 * Reports a record-then-play microphone test as three entries under checkMicrophoneSpeaker.
 * analyzedResult maps the first flag of the pair result to recording and the second to playing,
 * flagging each when false, and adds the user confirmation unflagged; toJson nests the list it is
 * given.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FlagPairResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

/**
 * Result of the record data from microphone and playback to speaker
 */
public class AudioRecordResultsOFR extends BaseResultOFR {

    private FlagPairResults recordData;

    public AudioRecordResultsOFR(FlagPairResults results) {
        this.recordData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Capacity three matches the entries added, in the order recording, playing,
        // hasUserAccepted.
        analyzedResults = new ArrayList<>(3);

        JsonField jsonField = new JsonField("recording");
        jsonField.setValue(String.valueOf(recordData.firstFlag));
        jsonField.setFlag(!recordData.firstFlag);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("playing");
        jsonField.setValue(String.valueOf(recordData.secondFlag));
        jsonField.setFlag(!recordData.secondFlag);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("hasUserAccepted");
        // Recorded as text only; a declined confirmation does not set the flag.
        jsonField.setValue(String.valueOf(recordData.hasUserAccepted));
        analyzedResults.add(jsonField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkMicrophoneSpeaker", analyzedResults);
    }
}
