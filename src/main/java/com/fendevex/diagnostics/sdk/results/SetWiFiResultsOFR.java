/*
 * Turns a Wi-Fi result into a single "success" entry that holds the enabled state, and nests the
 * entries under the key held in methodName. analyzedResult builds the list, and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetWifiResults;

public class SetWiFiResultsOFR extends BaseResultOFR {
    /**
     * Fixed key that toJson passes to toNestedJson.
     */
    private String methodName = "setWiFi";
    SetWifiResults data;
    public SetWiFiResultsOFR(SetWifiResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>();

        JsonField success = new JsonField("success");
        // Writes the same "true"/"false" text as String.valueOf would, and this entry has no flag
        // set.
        success.setValue(data.enabled? "true" : "false");
        analyzedResults.add(success);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson(methodName, jsonEntries);
    }

}
