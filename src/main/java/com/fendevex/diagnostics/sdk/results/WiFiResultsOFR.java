package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.WiFiScanResults;

/**
 * Result of the WiFi scan: whether it completed and how many networks it found.
 */
public class WiFiResultsOFR extends BaseResultOFR {

    WiFiScanResults data;

    public WiFiResultsOFR(WiFiScanResults data) {
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(2);
        JsonField jsonField = new JsonField("isCompleted");
        jsonField.setValue(String.valueOf(data.complete));
        jsonField.setFlag(!data.complete);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("networksFound");
        jsonField.setValue(String.valueOf(data.results.size()));
        jsonField.setFlag(data.results.isEmpty());
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkWiFi", analyzedResults);
    }
}
