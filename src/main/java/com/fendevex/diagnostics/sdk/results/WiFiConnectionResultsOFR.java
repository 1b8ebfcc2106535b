package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.WifiConnectionResults;

/**
 * Result of connecting to WiFi and pinging over it.
 */
public class WiFiConnectionResultsOFR extends BaseResultOFR {

    WifiConnectionResults data;

    public WiFiConnectionResultsOFR(WifiConnectionResults data) {
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(4);
        JsonField jsonField = new JsonField("isConnected");
        jsonField.setValue(String.valueOf(data.connected));
        jsonField.setFlag(!data.connected);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("pingTimestamp");
        jsonField.setValue(String.valueOf(data.pingTimestamp));
        jsonField.setFlag(data.pingTimestamp == -1L);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("pingDuration");
        jsonField.setValue(String.valueOf(data.pingDuration));
        jsonField.setFlag(data.pingDuration == -1L);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("isPermitted");
        jsonField.setValue(String.valueOf(data.permitted));
        jsonField.setFlag(!data.permitted);
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkWifiConnection", analyzedResults);
    }
}
