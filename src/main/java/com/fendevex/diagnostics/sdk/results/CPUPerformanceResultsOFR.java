/*
 * Reports a CPU performance check as one performance entry under getCPUPerformance.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.CpuPerformanceResults;

/**
 * Result for the CPU performance
 */
public class CPUPerformanceResultsOFR extends BaseResultOFR {

    CpuPerformanceResults cpuData;
    /**
     * Top-level key that toJson nests the entries under.
     */
    private String performanceMethod = "getCPUPerformance";



    public CPUPerformanceResultsOFR(CpuPerformanceResults results) {
        this.cpuData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);

        JsonField jsonField = new JsonField("performance");
        // The value is always the result's VALUE_SUCCESS text; no measured field of cpuData is
        // read and no flag is set.
        jsonField.setValue(cpuData.VALUE_SUCCESS);

        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        // Uses the list it receives rather than the inherited field.
        return JsonUtil.toNestedJson(performanceMethod, analyzedResults);
    }
}
