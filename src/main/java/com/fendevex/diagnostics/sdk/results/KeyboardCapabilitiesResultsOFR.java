/*
 * Holds a keyboard capabilities result but produces nothing from it: analyzedResult and both
 * toJson methods return null, so callers get no entries and no JSON object for this section.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.KeyboardCapabilitiesResults;

public class KeyboardCapabilitiesResultsOFR extends BaseResultOFR {

    KeyboardCapabilitiesResults keyboardCapabilities;

    public KeyboardCapabilitiesResultsOFR(KeyboardCapabilitiesResults keyboardCapabilities) {
        this.keyboardCapabilities = keyboardCapabilities;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        return null;
    }
}
