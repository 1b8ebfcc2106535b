/*
 * Copies three signal readings into text fields: the measured strength and the scale's maximum and
 * minimum. toJson nests them under the key held in signalStrengthName.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;
import unnamed.SignalStrengthResults;

public class GetSignalStrengthResultsOFR extends BaseResultOFR {

    SignalStrengthResults signalStrength;

    private String signalStrengthName = "getSignalStrength";

    public GetSignalStrengthResultsOFR(SignalStrengthResults signalStrength){
        this.signalStrength = signalStrength;
    }
    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // No field here sets a flag, so no reading is marked as bad whatever its value.
        analyzedResults = new ArrayList<JsonEntry>();

        // These key names contain spaces and are written as they stand, so anything reading the
        // JSON must match them exactly.
        JsonField signalStrengthField = new JsonField("signal strength dbm");
        // String.valueOf gives the decimal text, so a value of -85 becomes "-85".
        signalStrengthField.setValue(String.valueOf(signalStrength.signalStrength));
        analyzedResults.add(signalStrengthField);

        JsonField maxStrengthField = new JsonField("signal strength max scale");
        maxStrengthField.setValue(String.valueOf(signalStrength.maxStrength));
        analyzedResults.add(maxStrengthField);

        JsonField minStrengthField = new JsonField("signal strength min scale");
        minStrengthField.setValue(String.valueOf(signalStrength.minStrength));
        analyzedResults.add(minStrengthField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson(signalStrengthName, jsonEntries);
    }
}
