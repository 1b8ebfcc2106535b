/*
 * Reports battery removability as one unflagged isRemovable entry under getRemovableBattery, using
 * the status text from the result given to the constructor.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.BatteryRemovableResults;

/**
 * Result of the getRemovableBattery step
 */
public class BatteryRemovableResultsOFR extends BaseResultOFR {

    private final String removableMethod = "getRemovableBattery";
    private final String isRemovableKey = "isRemovable";
    public String isRemovableBattery = "notSupported";

    BatteryRemovableResults removableData;


    public BatteryRemovableResultsOFR(BatteryRemovableResults results) {
        this.removableData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);

        JsonField jsonField = new JsonField(isRemovableKey);
        // The status text is stored as it is, with no conversion or flag.
        jsonField.setValue(removableData.status);
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        // The key comes from the final field removableMethod; toJson nests only the list it is
        // passed.
        return JsonUtil.toNestedJson(removableMethod, analyzedResults);
    }
}
