/*
 * Reports the device identifier as one entry, flagged when the id is empty or null, and nests it
 * under deviceId.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class DeviceIdResultsOFR extends BaseResultOFR {
    DeviceIdResults data;

    public DeviceIdResultsOFR(DeviceIdResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(1);

        JsonField deviceUniqueId = new JsonField("deviceUniqueId");
        // The id is stored unchanged; TextUtils.isEmpty treats both null and "" as empty, so
        // either case sets the flag while the value stays as given.
        deviceUniqueId.setValue(data.deviceId);
        deviceUniqueId.setFlag(TextUtils.isEmpty(data.deviceId));
        analyzedResults.add(deviceUniqueId);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson("deviceId", arrayList);
    }
}
