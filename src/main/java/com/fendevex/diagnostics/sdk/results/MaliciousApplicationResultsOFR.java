/*
 * Passes through a JSONArray of malicious-application objects. analyzedResult turns each element
 * into an unnamed field holding its string form. toJson parses those strings back into an array
 * under "getMaliciousApplications".
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.MaliciousApplicationResults;

public class MaliciousApplicationResultsOFR extends BaseResultOFR {

    MaliciousApplicationResults maliciousApplications;

    public MaliciousApplicationResultsOFR (MaliciousApplicationResults maliciousApplications) {
        this.maliciousApplications = maliciousApplications;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>();

        // One JsonEntry per malicious application, holding a JSONObject string representation
        for(int i = 0; i<maliciousApplications.maliciousApplications.length(); i++) {
            try {
                // getJSONObject throws when an element is not an object, so such an element is
                // logged and skipped while the rest are kept.
                JSONObject result = maliciousApplications.maliciousApplications.getJSONObject(i);
                JsonField field = new JsonField("");
                field.setValue(result.toString());
                analyzedResults.add(field);
            } catch (JSONException e) {
                Bonsai.e("MaliciousApplicationResultsOFR", "analyzedResult", e);
            }
        }

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for(JsonEntry entry : jsonEntries) {
            // Parsing each value back gives new objects, so the output shares no instances with
            // the source array; an empty entry list yields an empty array.
            jsonArray.put(new JSONObject(entry.getValue()));
        }
        jsonObject.put("getMaliciousApplications", jsonArray);
        return jsonObject;
    }
}
