/*
 * Records a ringer test as two entries, whether the ringer sounded and whether the user accepted,
 * and serializes them under checkRinger. The list is stored in the inherited analyzedResults field
 * and returned.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RingerResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class RingerResultsOFR extends BaseResultOFR {

    RingerResults ringerInfo;

    public RingerResultsOFR(RingerResults ringerInfo) {
        this.ringerInfo = ringerInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(2);
        JsonField fieldOne = new JsonField("ringing");
        fieldOne.setValue(String.valueOf(ringerInfo.enabled));
        // Only a ringer that did not sound is flagged; the value is "true" or "false".
        fieldOne.setFlag(!ringerInfo.enabled);
        analyzedResults.add(fieldOne);

        JsonField fieldTwo = new JsonField("hasUserAccepted");
        // The user's answer is recorded as text without a setFlag call, so a refusal is not marked
        // here.
        fieldTwo.setValue(String.valueOf(ringerInfo.hasUserAccepted));
        analyzedResults.add(fieldTwo);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("checkRinger", analyzedResultsParam);
    }

}
