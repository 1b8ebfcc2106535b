/*
 * Reports the Bluetooth command as one success entry, serialized under the name held in
 * commandName. The list is stored in the inherited analyzedResults field and returned.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetBluetoothResults;

public class SetBluetoothResultsOFR extends BaseResultOFR {

    /**
     * Holds the name toJson passes to JsonUtil; it stays setBluetooth because nothing here changes
     * it.
     */
    private String commandName = "setBluetooth";

    SetBluetoothResults bluetoothInfo;

    public SetBluetoothResultsOFR(SetBluetoothResults bluetoothInfo) {
        this.bluetoothInfo = bluetoothInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        JsonField fieldOne = new JsonField("success");
        // The text comes from the result's own VALUE_TRUE or VALUE_FALSE constants rather than
        // from String.valueOf, and no flag is set.
        fieldOne.setValue(bluetoothInfo.enabled ? bluetoothInfo.VALUE_TRUE : bluetoothInfo.VALUE_FALSE);
        analyzedResults.add(fieldOne);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson(commandName, analyzedResultsParam);
    }

}
