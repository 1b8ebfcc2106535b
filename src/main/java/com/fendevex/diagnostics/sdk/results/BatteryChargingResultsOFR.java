/*
 * Reports whether the device is charging and from which power source, as two unflagged entries
 * under getBatteryCharging. analyzedResult reads the result given to the constructor, and toJson
 * nests the list it is passed.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.BatteryHelper2;
import unnamed.BatteryChargingResults;

/**
 * Result of the getBatteryCharging step
 */
public class BatteryChargingResultsOFR extends BaseResultOFR {

    private final String powerSourceKey = "powerSource";
    private final String isChargingKey = "isCharging";
    private String batteryMethod = "getBatteryCharging";

    BatteryChargingResults chargingData;


    public BatteryChargingResultsOFR(BatteryChargingResults results) {
        this.chargingData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(2);

        JsonField jsonField = new JsonField(isChargingKey);
        // The value text is taken from the result's VALUE_TRUE and VALUE_FALSE fields rather than
        // String.valueOf, so the wording follows that result class.
        jsonField.setValue(chargingData.charging ? chargingData.VALUE_TRUE : chargingData.VALUE_FALSE);
        analyzedResults.add(jsonField);

        jsonField = new JsonField(powerSourceKey);
        // powerSource is turned into a readable plug type name by BatteryHelper2 before it is
        // stored.
        jsonField.setValue(BatteryHelper2.getPlugTypeName(chargingData.powerSource));
        analyzedResults.add(jsonField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson(batteryMethod, analyzedResults);
    }
}
