/*
 * Turns a write-settings result into a single "success" entry whose value and flag are both taken
 * from permissionDenied, and nests the entries under the "setValidRingtone" key. analyzedResult
 * builds the list, and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.WriteSettingsResults;

public class SetValidRingerResultsOFR extends BaseResultOFR {
    WriteSettingsResults data;
    /**
     * Stores the result that analyzedResult reads later.
     */
    public SetValidRingerResultsOFR(WriteSettingsResults data){ this.data = data; }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        success.setValue(String.valueOf(data.permissionDenied));
        success.setFlag(!data.permissionDenied);
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        // The key is fixed, whatever the data holds.
        return JsonUtil.toNestedJson("setValidRingtone", jsonEntries);
    }

}
