/*
 * Reports a multi-touch test as two boolean entries with no flag, whether it succeeded and whether
 * it timed out, nested under checkMultiTouch by toJson.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CheckMultiTouchResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class CheckMultiTouchResultsOFR extends BaseResultOFR {
    private final String multiTouchKey = "MultiTouchSucceeded";
    CheckMultiTouchResults data;

    public CheckMultiTouchResultsOFR(CheckMultiTouchResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(4);

        JsonField isMultiTouchSucceeded = new JsonField("MultiTouchSucceeded");
        // Values are the text of the booleans, and neither entry is flagged, so a failed or
        // timed-out test shows only through its "false" or "true" values.
        isMultiTouchSucceeded.setValue(String.valueOf(data.succeeded));
        analyzedResults.add(isMultiTouchSucceeded);

        JsonField timedOut = new JsonField("timedOut");
        timedOut.setValue(String.valueOf(data.timedOut));
        analyzedResults.add(timedOut);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        // The command name is fixed, so every result of this type lands under the same key.
        return JsonUtil.toNestedJson("checkMultiTouch", arrayList);
    }
}
