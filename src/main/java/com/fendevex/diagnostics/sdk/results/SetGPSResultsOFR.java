/*
 * Turns a GPS result into a single "success" entry whose value is the enabled state, and nests the
 * entries under the key held in methodName. analyzedResult builds the list that toJson wraps.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetGPSResults;

public class SetGPSResultsOFR extends BaseResultOFR {
    /**
     * Fixed JSON key passed to toNestedJson by toJson.
     */
    private String methodName = "setGPS";
    SetGPSResults data;
    public SetGPSResultsOFR(SetGPSResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        // The value is the text "true" or "false", and this entry has no flag set.
        success.setValue(String.valueOf(data.enabled));
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson(methodName, jsonEntries);
    }
}
