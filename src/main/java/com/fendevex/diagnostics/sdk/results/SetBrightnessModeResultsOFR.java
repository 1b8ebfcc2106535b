/*
 * Turns a brightness-mode result into a single "success" entry and wraps the entries under the
 * "setBrightnessMode" key. analyzedResult builds the entry list, and toJson turns whatever list it
 * is handed into the JSON object.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetBrightnessModeResults;

public class SetBrightnessModeResultsOFR extends BaseResultOFR {
    SetBrightnessModeResults data;
    public SetBrightnessModeResultsOFR(SetBrightnessModeResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Each call replaces the inherited list with a new one, so a list returned by an earlier
        // call is not changed.
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        success.setValue(String.valueOf(data.brightnessModeSet));
        // The flag is raised only on failure: brightnessModeSet false gives value "false" with the
        // flag up.
        success.setFlag(!data.brightnessModeSet);
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("setBrightnessMode", jsonEntries);
    }

}
