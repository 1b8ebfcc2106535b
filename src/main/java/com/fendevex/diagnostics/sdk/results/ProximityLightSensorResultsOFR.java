/*
 * Reports a proximity and light sensor check as five true/false entries and serializes them under
 * checkPositionSensors. Four entries cover sensor support and test outcome, and the fifth records
 * whether the check timed out. The flag's polarity is inverted for that last entry, so only
 * failures and timeouts are marked. The finished list also replaces the inherited analyzedResults
 * field.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ProximityLightSensorResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class ProximityLightSensorResultsOFR extends BaseResultOFR {

    ProximityLightSensorResults proximityLightInfo;

    public ProximityLightSensorResultsOFR(ProximityLightSensorResults proximityLightInfo) {
        this.proximityLightInfo = proximityLightInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Capacity 4 is only a starting size; the list grows to hold the five entries added.
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(4);

        // Each field holds "true" or "false"; the first four are flagged when the source value is false.
        JsonField fieldOne = new JsonField("isProximitySupported");
        fieldOne.setValue(String.valueOf(proximityLightInfo.proximityFar));
        fieldOne.setFlag(!proximityLightInfo.proximityFar);
        analyzedResults.add(fieldOne);

        JsonField fieldTwo = new JsonField("hasProximityTestSucceded");
        fieldTwo.setValue(String.valueOf(proximityLightInfo.proximityNear));
        fieldTwo.setFlag(!proximityLightInfo.proximityNear);
        analyzedResults.add(fieldTwo);

        JsonField fieldThree = new JsonField("isLightSupported");
        fieldThree.setValue(String.valueOf(proximityLightInfo.lightDetected));
        fieldThree.setFlag(!proximityLightInfo.lightDetected);
        analyzedResults.add(fieldThree);

        JsonField fieldFour = new JsonField("hasLightTestSucceded");
        fieldFour.setValue(String.valueOf(proximityLightInfo.lightOn));
        fieldFour.setFlag(!proximityLightInfo.lightOn);
        analyzedResults.add(fieldFour);

        // The key "timedOut" is flagged whenever timedOut is true.
        JsonField fieldFive = new JsonField("timedOut");
        fieldFive.setValue(String.valueOf(proximityLightInfo.timedOut));
        fieldFive.setFlag(proximityLightInfo.timedOut);
        analyzedResults.add(fieldFive);

        // The same list object is both stored and returned, so a caller that edits the returned
        // list also changes the stored one.
        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        // toJson uses the list passed in, not the stored field, so a caller can serialize
        // whichever list it holds.
        return JsonUtil.toNestedJson("checkPositionSensors", analyzedResultsParam);
    }

}
