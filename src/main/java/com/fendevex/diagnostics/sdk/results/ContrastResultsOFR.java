/*
 * Records whether the user accepted the contrast check as one boolean entry with no flag, nested
 * under checkContrast by toJson.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContrastActionResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class ContrastResultsOFR extends BaseResultOFR {
    ContrastActionResults data;

    public ContrastResultsOFR(ContrastActionResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(1);

        JsonField hasUserAccepted = new JsonField("hasUserAccepted");
        // Only hasUserAccepted is read; the value is "true" or "false" text and no flag is set, so
        // a rejection shows only in the value.
        hasUserAccepted.setValue(String.valueOf(data.hasUserAccepted));
        analyzedResults.add(hasUserAccepted);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson("checkContrast", arrayList);
    }
}
