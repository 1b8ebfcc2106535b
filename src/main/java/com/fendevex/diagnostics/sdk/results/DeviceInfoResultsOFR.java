/*
 * Describes the device with five text entries, os, osVersion, firmware, model and vendor, each
 * taken from a field of the device-info result and flagged when that field is empty or null, then
 * nested under deviceInfo.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfoResults2;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class DeviceInfoResultsOFR extends BaseResultOFR {
    DeviceInfoResults2 data;

    public DeviceInfoResultsOFR(DeviceInfoResults2 data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Entries are added in a fixed order, which toNestedJson receives unchanged.
        analyzedResults = new ArrayList<JsonEntry>(5);

        JsonField os = new JsonField("os");
        // Output keys differ from the source fields: os carries sdkVersion, osVersion carries
        // releaseVersion, firmware carries marketName and vendor carries manufacturer, so renaming
        // either side must keep this mapping.
        os.setValue(data.sdkVersion);
        os.setFlag(TextUtils.isEmpty(data.sdkVersion));
        analyzedResults.add(os);

        JsonField osVersion = new JsonField("osVersion");
        osVersion.setValue(data.releaseVersion);
        osVersion.setFlag(TextUtils.isEmpty(data.releaseVersion));
        analyzedResults.add(osVersion);

        JsonField firmware = new JsonField("firmware");
        firmware.setValue(data.marketName);
        firmware.setFlag(TextUtils.isEmpty(data.marketName));
        analyzedResults.add(firmware);

        JsonField model = new JsonField("model");
        model.setValue(data.model);
        model.setFlag(TextUtils.isEmpty(data.model));
        analyzedResults.add(model);

        JsonField vendor = new JsonField("vendor");
        vendor.setValue(data.manufacturer);
        vendor.setFlag(TextUtils.isEmpty(data.manufacturer));
        analyzedResults.add(vendor);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson("deviceInfo", arrayList);
    }
}
