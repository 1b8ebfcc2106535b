/*
 * Wraps the user's confirmation from the keyboard backlight check as one unflagged hasUserAccepted
 * entry under checkBacklightKeyboard.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.BacklightActionResults;

/**
 * Result for the backlight keyboard action
 */
public class BacklightResultsOFR extends BaseResultOFR {

    private BacklightActionResults backlightData;

    public BacklightResultsOFR(BacklightActionResults results) {
        this.backlightData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Each call discards the previous inherited list and builds a new one-entry list.
        analyzedResults = new ArrayList<>(1);

        JsonField jsonField = new JsonField("hasUserAccepted");
        // No flag is set, so a declined confirmation is reported only through its value.
        jsonField.setValue(String.valueOf(backlightData.hasUserAccepted));
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        // toJson uses its argument, not the inherited field.
        return JsonUtil.toNestedJson("checkBacklightKeyboard", analyzedResults);
    }
}
