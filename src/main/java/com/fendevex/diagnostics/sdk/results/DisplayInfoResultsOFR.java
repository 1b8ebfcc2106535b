/*
 * Turns a display reading into four named JSON fields: brightness mode, brightness level, a fixed
 * maximum level and screen timeout. analyzedResult builds the entries and raises a field's flag
 * when its source holds an empty string or a sentinel value. toJson nests whatever list it is
 * given under the key "displayInfo".
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisplayInfoResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class DisplayInfoResultsOFR extends BaseResultOFR {
    DisplayInfoResults displayInfo;

    public DisplayInfoResultsOFR(DisplayInfoResults displayInfo) {
        this.displayInfo = displayInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Each call assigns a new list to the inherited field, so entries do not pile up across
        // calls.
        analyzedResults = new ArrayList<JsonEntry>(5);

        JsonField brightnessModeField = new JsonField("brightnessMode");
        brightnessModeField.setValue(displayInfo.brightnessMode);
        brightnessModeField.setFlag(TextUtils.isEmpty(displayInfo.brightnessMode));
        analyzedResults.add(brightnessModeField);

        JsonField brightnessLevelField = new JsonField("brightnessLevel");
        brightnessLevelField.setValue(String.valueOf(displayInfo.brightness));
        // -1 in brightness marks no reading: 128 gives value "128" with no flag, while -1 gives
        // "-1" with the flag raised.
        brightnessLevelField.setFlag(displayInfo.brightness == -1);
        analyzedResults.add(brightnessLevelField);

        JsonField maxBrightnessLevelField = new JsonField("maxBrightnessLevel");
        // The maximum is the constant 255, not a device reading, and no flag is set for it.
        maxBrightnessLevelField.setValue(String.valueOf(255));
        analyzedResults.add(maxBrightnessLevelField);

        JsonField screenTimeoutField = new JsonField("screenTimeout");
        screenTimeoutField.setValue(String.valueOf(displayInfo.screenOffTimeout));
        // -99 is the timeout sentinel that raises the flag; any other value is written unflagged.
        screenTimeoutField.setFlag(displayInfo.screenOffTimeout == -99);
        analyzedResults.add(screenTimeoutField);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("displayInfo", jsonEntries);
    }
}
