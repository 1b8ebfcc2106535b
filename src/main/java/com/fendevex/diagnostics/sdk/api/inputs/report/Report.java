package com.fendevex.diagnostics.sdk.api.inputs.report;

import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalReportException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A report the host app builds from named values and sends with Diagnostics.sendReport.
 */
public class Report {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Adds or replaces one value; a JSONObject or JSONArray value nests as is.
     */
    public Report put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    /**
     * A report needs at least one named value.
     */
    public boolean validate() throws IllegalReportException {
        if (values.isEmpty() || values.containsKey(null)) {
            throw new IllegalReportException("invalid_report");
        }
        return true;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }
}
