/*
 * Lists connected Bluetooth devices. analyzedResult makes one unnamed field per device whose value
 * is a JSON object string. toJson parses each value back into an object and collects the objects
 * in an array under "getBluetoothDevices". The no-argument toJson runs the analysis again on every
 * call.
 */
package com.fendevex.diagnostics.sdk.results;

import android.bluetooth.BluetoothDevice;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.fendevex.diagnostics.sdk.utils.BluetoothHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BluetoothConnectedDevicesResults;
import unnamed.JsonEntry;
import unnamed.JsonField;

public class GetBluetoothDevicesResultsOFR extends BaseResultOFR {

    BluetoothConnectedDevicesResults bluetoothDevices;

    public GetBluetoothDevicesResultsOFR(BluetoothConnectedDevicesResults bluetoothDevices) {
        this.bluetoothDevices = bluetoothDevices;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(1);
        // Each device gets its own field and object, so a failure on one device drops only that
        // device's entry.
        for(BluetoothDevice device : bluetoothDevices.connectedDevices) {
            try {
                JsonField field = new JsonField("");
                JSONObject obj = new JSONObject();
                obj.put("name", device.getName());
                obj.put("address", device.getAddress());
                // Bond state and device class numbers go through BluetoothHelper to become names;
                // the major class comes from getMajorDeviceClass and the minor class from
                // getDeviceClass.
                obj.put("bondState", BluetoothHelper.bondStateName(device.getBondState()));
                obj.put("majorClass", BluetoothHelper.majorDeviceClassName(device.getBluetoothClass().getMajorDeviceClass()));
                obj.put("minorClass", BluetoothHelper.minorDeviceClassName(device.getBluetoothClass().getDeviceClass()));
                field.setValue(obj.toString());
                analyzedResults.add(field);
            }
            catch(JSONException ex) {
                // The failing device is logged and skipped, and the loop goes on with the rest.
                Bonsai.e("GetBluetoothDevicesResultsOFR", "analyzedResult", ex);
            }
        }
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for(JsonEntry entry : jsonEntries) {
            // Every entry value must be a JSON object string, as analyzedResult produces; an empty
            // list yields an empty array.
            jsonArray.put(new JSONObject(entry.getValue()));
        }
        jsonObject.put("getBluetoothDevices", jsonArray);
        return jsonObject;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return toJson(this.analyzedResult());
    }
}
