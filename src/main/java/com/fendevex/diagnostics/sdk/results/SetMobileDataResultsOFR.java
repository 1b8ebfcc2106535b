/*
 * Turns a mobile-data result into a single "success" entry holding the enabled state, and nests
 * the entries under the key held in methodName. analyzedResult builds the list, and toJson wraps
 * it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetMobileDataResults;

public class SetMobileDataResultsOFR extends BaseResultOFR {
    /**
     * Fixed key handed to toNestedJson.
     */
    private String methodName = "setMobileData";
    SetMobileDataResults data;

    public SetMobileDataResultsOFR(SetMobileDataResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        // Gives "true" or "false" from data.enabled, and this entry has no flag set.
        success.setValue(String.valueOf(data.enabled));
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson(methodName, jsonEntries);
    }

}
