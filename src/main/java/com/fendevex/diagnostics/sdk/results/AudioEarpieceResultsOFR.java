/*
 * Turns an earpiece playback result into two named entries and wraps them under the checkEarpiece
 * key. analyzedResult reads the result object given to the constructor and rebuilds the inherited
 * analyzedResults list on each call; toJson serializes only the list passed to it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioEarpieceResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

/**
 * Result of the checkEarpiece step
 */
public class AudioEarpieceResultsOFR extends BaseResultOFR {

    private AudioEarpieceResults earpieceData;


    public AudioEarpieceResultsOFR(AudioEarpieceResults results) {
        this.earpieceData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(2);

        JsonField jsonField = new JsonField("playing");
        jsonField.setValue(String.valueOf(earpieceData.result));
        // Flagged only when playback failed; hasUserAccepted below is recorded without a flag.
        jsonField.setFlag(!earpieceData.result);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("hasUserAccepted");
        jsonField.setValue(String.valueOf(earpieceData.hasUserAccepted));
        analyzedResults.add(jsonField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkEarpiece", analyzedResults);
    }
}
