/*
 * Turns the error map of an uninstall result into one entry per map pair and nests the entries
 * under the key held in methodName. analyzedResult builds the list, and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.UninstallApplicationsResults;

public class UninstallApplicationsResultsOFR extends BaseResultOFR {
    /**
     * Fixed key used by toJson.
     */
    private String methodName = "uninstallApplications";
    UninstallApplicationsResults data;
    public UninstallApplicationsResultsOFR(UninstallApplicationsResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Default capacity, because the entry count depends on the map size.
        analyzedResults = new ArrayList<>();
        // Each key becomes an entry name and its value the entry text, and an empty map gives an
        // empty list. The entry order follows the map's iteration order.
        for(Map.Entry<String, String> error : data.errors.entrySet()){
            JsonField uninstallApps = new JsonField(error.getKey());
            uninstallApps.setValue(error.getValue());
            // No flag is set on these entries.
            analyzedResults.add(uninstallApps);
        }

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson(methodName, jsonEntries);
    }

}
