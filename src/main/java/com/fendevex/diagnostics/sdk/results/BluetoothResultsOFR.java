/*
 * Reports a Bluetooth check as three unflagged entries under checkBluetooth: whether Bluetooth is
 * enabled, whether discovery worked, and whether the check timed out. The values come from the
 * second and third flags and the timeout of the result given to the constructor.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.FlagActionResults;

/**
 * Result for Bluetooth action result
 */
public class BluetoothResultsOFR extends BaseResultOFR {

    FlagActionResults bluetoothData;


    public BluetoothResultsOFR(FlagActionResults results) {
        this.bluetoothData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(3);

        JsonField jsonField = new JsonField("isEnabled");
        jsonField.setValue(String.valueOf(bluetoothData.secondFlag));
        analyzedResults.add(jsonField);

        jsonField = new JsonField("discovery");
        // Discovery is reported with the result's own success and failure texts rather than true
        // or false.
        jsonField.setValue(bluetoothData.thirdFlag ? bluetoothData.VALUE_SUCCESS : bluetoothData.VALUE_FAIL);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("timedOut");
        jsonField.setValue(String.valueOf(bluetoothData.timedOut));
        analyzedResults.add(jsonField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        // Nests the list it is given under checkBluetooth.
        return JsonUtil.toNestedJson("checkBluetooth", analyzedResults);
    }
}
