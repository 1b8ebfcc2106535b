/*
 * Turns a battery health enum into one text entry under getBatteryHealth. GOOD, FAIR and BAD map
 * to Good, Fair and Bad; anything else reads Unknown.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.businessComponents.action.battery.BatteryHealthResults;
import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

/**
 * Result of the getBatteryHealth result
 */
public class BatteryHealthResultsOFR extends BaseResultOFR {

    BatteryHealthResults batteryHealthResults;


    public BatteryHealthResultsOFR(BatteryHealthResults results) {
        this.batteryHealthResults = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);

        JsonField jsonField = new JsonField("batteryHealth");

        // This default covers a null health and any constant not tested below, so the branch for
        // BATTERY_HEALTH_UNKNOWN only restates this value.
        String result = "Unknown";
        if (batteryHealthResults.batteryHealth == BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_GOOD)
        {
            result = "Good";
        }
        else if (batteryHealthResults.batteryHealth == BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_FAIR)
        {
            result = "Fair";
        }
        else if (batteryHealthResults.batteryHealth == BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_BAD)
        {
            result = "Bad";
        }
        else if (batteryHealthResults.batteryHealth == BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_UNKNOWN)
        {
            result = "Unknown";
        }
        jsonField.setValue(String.valueOf(result));
        // The flag depends only on whether the enum equals BATTERY_HEALTH_UNKNOWN; for example
        // FAIR gives the value Fair with no flag, and UNKNOWN gives Unknown flagged.
        jsonField.setFlag((batteryHealthResults.batteryHealth == BatteryHealthResults.BatteryHealth.BATTERY_HEALTH_UNKNOWN));

        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        // toJson nests the list it receives, which need not be the one analyzedResult built.
        return JsonUtil.toNestedJson("getBatteryHealth", analyzedResults);
    }
}
