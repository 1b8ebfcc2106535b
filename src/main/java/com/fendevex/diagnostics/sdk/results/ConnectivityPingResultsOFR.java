/*
 * Reduces a ping test to a single pass or fail entry and writes it as a flat key-value object,
 * unlike the nested JsonUtil form most result classes here use.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConnectivityPingResults;
import unnamed.JsonEntry;
import unnamed.JsonField;

public class ConnectivityPingResultsOFR extends BaseResultOFR {
    ConnectivityPingResults data;

    public ConnectivityPingResultsOFR(ConnectivityPingResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // The list is kept local and not assigned to the inherited analyzedResults field, so that
        // field is not updated by this method.
        ArrayList<JsonEntry> results = new ArrayList<JsonEntry>(1);

        JsonField connectivityTest = new JsonField("connectivityTest");
        connectivityTest.setValue(data.durationValid ? "pass" : "fail");
        connectivityTest.setFlag(!data.durationValid);
        results.add(connectivityTest);

        return results;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        JSONObject result = new JSONObject();

        for(JsonEntry json : arrayList)
        {
            // The cast requires every entry to be a JsonField; any other JsonEntry type throws
            // ClassCastException.
            JsonField jsonField = (JsonField)json;
            result.put(jsonField.getKey(), jsonField.getValue());
        }

        return result;
    }
}
