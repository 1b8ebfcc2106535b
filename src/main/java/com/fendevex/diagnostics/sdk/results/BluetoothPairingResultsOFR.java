/*
 * Reports a Bluetooth pairing attempt as two unflagged entries under bluetoothPairing: whether it
 * succeeded, and the result text stored under the key mBTState.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.BluetoothPairingResults;

/**
 * Result of the bluetoothPairing result
 */
public class BluetoothPairingResultsOFR extends BaseResultOFR {

    BluetoothPairingResults pairingData;


    public BluetoothPairingResultsOFR(BluetoothPairingResults results) {
        this.pairingData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // The initial capacity of one is only a size hint; the list grows to hold the two entries
        // added.
        analyzedResults = new ArrayList<>(1);

        JsonField jsonField = new JsonField("succeeded");
        jsonField.setValue(String.valueOf(pairingData.success));
        analyzedResults.add(jsonField);

        jsonField = new JsonField("mBTState");
        jsonField.setValue(String.valueOf(pairingData.resultString));
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        // toJson nests the list passed to it, not the inherited field.
        return JsonUtil.toNestedJson("bluetoothPairing", analyzedResults);
    }
}
