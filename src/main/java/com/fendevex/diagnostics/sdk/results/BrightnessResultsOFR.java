/*
 * Wraps the user's confirmation from the brightness check as one unflagged hasUserAccepted entry
 * under checkBrightness; toJson nests the list it is passed.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContrastActionStatus;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

/**
 * Result for the brightness action result
 */
public class BrightnessResultsOFR extends BaseResultOFR {

    ContrastActionStatus brightnessData;


    public BrightnessResultsOFR(ContrastActionStatus results) {
        this.brightnessData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Each call replaces the inherited list with a fresh one-entry list, so repeated calls do
        // not add duplicates.
        analyzedResults = new ArrayList<>(1);

        JsonField jsonField = new JsonField("hasUserAccepted");
        // No flag is set, so a declined confirmation shows only in the value.
        jsonField.setValue(String.valueOf(brightnessData.hasUserAccepted));
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkBrightness", analyzedResults);
    }
}
