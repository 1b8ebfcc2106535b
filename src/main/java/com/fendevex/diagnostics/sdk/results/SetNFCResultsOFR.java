/*
 * Turns an NFC result into a single entry named by successLabel, holding the enabled state, and
 * nests the entries under the "setNFC" key. analyzedResult builds the list that toJson wraps.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetNFCResults;

public class SetNFCResultsOFR extends BaseResultOFR {
    SetNFCResults data;
    /**
     * Name of the only entry built by analyzedResult.
     */
    private final String successLabel = "success";
    public SetNFCResultsOFR(SetNFCResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField(successLabel);
        // Gives "true" or "false", and this entry has no flag set.
        success.setValue(String.valueOf(data.enabled));
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("setNFC", jsonEntries);
    }

}
