/*
 * Turns a screen-timeout result into two entries: "success", which says whether the timeout was
 * set, and "setValue", which holds the timeout value. The entries are nested under
 * "setScreenOffTimeout". analyzedResult builds the list in that order, and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.ScreenOffTimeoutResults;

public class SetScreenOffTimeoutResultsOFR extends BaseResultOFR {
    ScreenOffTimeoutResults data;
    public SetScreenOffTimeoutResultsOFR(ScreenOffTimeoutResults data){ this.data = data;}

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        success.setValue(String.valueOf(data.timeoutSet));
        // Only a failed set raises the flag.
        success.setFlag(!data.timeoutSet);
        analyzedResults.add(success);


        JsonField setValue = new JsonField("setValue");
        // The timeout is written as text whether or not setting it succeeded, and this entry has
        // no flag set.
        setValue.setValue(String.valueOf(data.timeout));
        analyzedResults.add(setValue);


        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("setScreenOffTimeout", jsonEntries);
    }
}
