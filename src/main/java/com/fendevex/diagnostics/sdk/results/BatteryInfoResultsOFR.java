/*
 * Turns a battery profile into nine entries under batteryInfo, each built from one profile field.
 * Several numeric entries are flagged when their source field is -1, and the temperature is shown
 * in Fahrenheit with two decimals. analyzedResult reads the profile of the result given to the
 * constructor, and toJson nests the list passed to it.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.BatteryHelper2;
import unnamed.BatteryInfoResults;

/**
 * Result of the batteryInfo step
 */
public class BatteryInfoResultsOFR extends BaseResultOFR {

    BatteryInfoResults batteryInfoData;


    public BatteryInfoResultsOFR(BatteryInfoResults results) {
        this.batteryInfoData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Capacity nine matches the entries added below.
        analyzedResults = new ArrayList<>(9);

        // -1 marks a value that could not be read
        JsonField jsonField = new JsonField("scale");
        // The value is the field's decimal text, so a missing scale reads "-1" and is flagged.
        jsonField.setValue(String.valueOf(batteryInfoData.profile.scale));

        jsonField.setFlag(batteryInfoData.profile.scale == -1);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("level");
        jsonField.setValue(String.valueOf(batteryInfoData.profile.level));
        jsonField.setFlag(batteryInfoData.profile.level == -1);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("voltage");
        jsonField.setValue(String.valueOf(batteryInfoData.profile.voltage));
        jsonField.setFlag(batteryInfoData.profile.voltage == -1);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("temperature");
        // Locale.US keeps the decimal separator a point whatever the device locale, so the value
        // reads like "98.60" rather than "98,60".
        jsonField.setValue(String.format(Locale.US,"%.2f",batteryInfoData.profile.getTemperatureFahrenheit()));
        // The flag checks the raw temperature field for -1.0, not the converted Fahrenheit value
        // that is shown.
        jsonField.setFlag(batteryInfoData.profile.temperature == -1.0);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("plugged");
        jsonField.setValue(BatteryHelper2.getPlugTypeName(batteryInfoData.profile.chargeCounter));
        analyzedResults.add(jsonField);

        jsonField = new JsonField("present");
        jsonField.setValue(String.valueOf(batteryInfoData.profile.charging));
        jsonField.setFlag(!batteryInfoData.profile.charging);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("status");
        jsonField.setValue(BatteryHelper2.getChargingStatusName(batteryInfoData.profile.plugged));
        jsonField.setFlag(batteryInfoData.profile.plugged == -1);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("technology");
        jsonField.setValue(batteryInfoData.profile.status);
        // TextUtils.isEmpty flags both a null and an empty string.
        jsonField.setFlag(TextUtils.isEmpty(batteryInfoData.profile.status));
        analyzedResults.add(jsonField);

        jsonField = new JsonField("designCapacity");
        jsonField.setValue(String.valueOf(batteryInfoData.profile.currentAverage));
        jsonField.setFlag(batteryInfoData.profile.currentAverage == -1.0);
        analyzedResults.add(jsonField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        // toJson works only on its argument, which shadows the inherited analyzedResults field.
        return JsonUtil.toNestedJson("batteryInfo", analyzedResults);
    }
}
