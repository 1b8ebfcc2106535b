/*
 * Reports whether the cache was cleared as one entry keyed success, holding "true" or "false" with
 * no flag set, nested under the command name held in commandName.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClearCacheResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class ClearCacheResultsOFR extends BaseResultOFR {
    private String commandName = "clearCache";
    ClearCacheResults data;

    public ClearCacheResultsOFR(ClearCacheResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult()
    {
        analyzedResults = new ArrayList<JsonEntry>(1);

        JsonField clearCacheSuccess = new JsonField("success");
        clearCacheSuccess.setValue(String.valueOf(data.cleared));
        analyzedResults.add(clearCacheSuccess);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        // toJson uses only the list argument, so a list not built by analyzedResult still comes
        // out under clearCache with whatever entries it holds.
        return JsonUtil.toNestedJson(commandName, arrayList);
    }
}
