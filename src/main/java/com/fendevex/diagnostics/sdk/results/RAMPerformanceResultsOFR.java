/*
 * Reduces a RAM fill-and-read timing test to a single pass or fail entry. It writes that entry as
 * a top-level JSON key, without a wrapping command name.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RamPerformanceInfo;
import unnamed.JsonEntry;
import unnamed.JsonField;

public class RAMPerformanceResultsOFR extends BaseResultOFR {

    RamPerformanceInfo ramPerformanceInfo;

    public RAMPerformanceResultsOFR(RamPerformanceInfo ramPerformanceInfo) {
        this.ramPerformanceInfo = ramPerformanceInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);

        JsonField fieldOne = new JsonField("ramPerformance");
        // -1.0 marks a missing duration. A fill of 12.5 and a read of 8.0 give "pass", while
        // either one at exactly -1.0 gives "fail".
        fieldOne.setValue(ramPerformanceInfo.getFillDuration() != -1.0 && ramPerformanceInfo.getReadDuration() != -1.0 ? "pass" : "fail");
        // The flag is the exact complement of the pass test above, so it is set only when the
        // value is "fail".
        fieldOne.setFlag(ramPerformanceInfo.getFillDuration() == -1.0 || ramPerformanceInfo.getReadDuration() == -1.0);
        analyzedResults.add(fieldOne);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        JSONObject object = new JSONObject();
        JsonField field;
        for (JsonEntry entry : analyzedResultsParam) {
            field = (JsonField) entry;
            object.put(field.getKey(), field.getValue());
        }

        return object;
    }

}
