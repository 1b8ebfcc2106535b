/*
 * Turns a sound-level result into a single "success" entry. Success is taken from whether
 * resultLevel is -1. The entries are nested under a key read from the data, so the key differs
 * from one result to another.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetSoundLevelResults;

public class SetSoundLevelResultsOFR extends BaseResultOFR {
    SetSoundLevelResults data;
    public SetSoundLevelResultsOFR(SetSoundLevelResults data){ this.data = data; }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        // Any level other than -1 counts as success, for example 5 gives "true" and -1 gives
        // "false".
        success.setValue(String.valueOf(data.resultLevel != -1));
        // The flag is the exact opposite of the value, raised only for -1.
        success.setFlag(data.resultLevel == -1);
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        // The key comes from data.setterMethod, not from a constant.
        return JsonUtil.toNestedJson(data.setterMethod, jsonEntries);
    }

}
