/*
 * Reports whether battery health reading is supported and the timeout used, as two entries under
 * checkBatteryHealthSupported; toJson nests the list it is given.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.BatteryHealthSupportedResults;

/**
 * Result of the checkBatteryHealthSupported result
 */
public class BatteryHealthSupportedResultsOFR extends BaseResultOFR {

    BatteryHealthSupportedResults supportedData;


    public BatteryHealthSupportedResultsOFR(BatteryHealthSupportedResults results) {
        this.supportedData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(2);

        JsonField jsonField = new JsonField("isSupported");
        jsonField.setValue(String.valueOf(supportedData.isSupported));
        // Unsupported is flagged, so isSupported=false carries the flag.
        jsonField.setFlag(!supportedData.isSupported);

        analyzedResults.add(jsonField);

        jsonField = new JsonField("timeOut");
        // The timeout is written as its decimal text; for example a timeoutMs of 5000 becomes
        // "5000".
        jsonField.setValue(String.valueOf(supportedData.timeoutMs));
        // Zero is the only flagged timeout; any other value, negative included, is left unflagged.
        jsonField.setFlag((supportedData.timeoutMs == 0));
        analyzedResults.add(jsonField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkBatteryHealthSupported", analyzedResults);
    }
}
