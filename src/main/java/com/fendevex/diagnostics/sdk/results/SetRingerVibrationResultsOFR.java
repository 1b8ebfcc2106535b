/*
 * Turns a do-not-disturb result into a single "success" entry that reports whether the setting was
 * applied, and nests the entries under the "setRingerVibration" key. analyzedResult builds the
 * list, and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DoNotDisturbResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class SetRingerVibrationResultsOFR extends BaseResultOFR {
    DoNotDisturbResults data;
    public SetRingerVibrationResultsOFR(DoNotDisturbResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        // The value is the applied boolean as "true" or "false".
        success.setValue(String.valueOf(data.applied));
        // Flagged only when applied is false.
        success.setFlag(!data.applied);
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("setRingerVibration", jsonEntries);
    }

}
