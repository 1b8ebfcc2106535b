/*
 * Reports the number of installed applications as one field named "allApplicationsCount", which
 * toJson nests under the same key.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApplicationCountResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class InstalledApplicationCountResultsOFR extends BaseResultOFR {

    ApplicationCountResults applicationCount;

    public InstalledApplicationCountResultsOFR(ApplicationCountResults applicationCount) {
        this.applicationCount = applicationCount;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("allApplicationsCount", jsonEntries);
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(1);
        JsonField allApplicationsCount = new JsonField("allApplicationsCount");
        // The count is written as text even when it is -1; that value marks the count as missing
        // by raising the flag. For example, 42 gives "42" unflagged, and 0 is also unflagged.
        allApplicationsCount.setValue(String.valueOf(applicationCount.count));
        allApplicationsCount.setFlag(applicationCount.count == -1);
        analyzedResults.add(allApplicationsCount);
        return analyzedResults;
    }
}
