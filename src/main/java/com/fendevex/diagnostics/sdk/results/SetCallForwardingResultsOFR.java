/*
 * Turns a call-forwarding result into a single "success" entry and nests the entries under the
 * "setCallForwardingOff" key. analyzedResult builds the list that toJson then wraps.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetCallForwardingResults;

public class SetCallForwardingResultsOFR extends BaseResultOFR {
    SetCallForwardingResults data;
    public SetCallForwardingResultsOFR(SetCallForwardingResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        // String.valueOf gives "true" or "false" from the boolean.
        success.setValue(String.valueOf(data.success));
        // The flag is inverted from success, so only a failed attempt is marked.
        success.setFlag(!data.success);
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("setCallForwardingOff", jsonEntries);
    }

}
