/*
 * Reports a touch-grid test as two fields, whether every cell was filled and whether the test
 * timed out, nested under "checkTouchGrid".
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GridFillResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class GridFillResultsOFR extends BaseResultOFR {
    GridFillResults gridFill;

    public GridFillResultsOFR(GridFillResults gridFill) {
        this.gridFill = gridFill;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(2);

        JsonField allGridFilled = new JsonField("isAllGridFilled");
        allGridFilled.setValue(String.valueOf(gridFill.filled));
        // The flag marks a failed fill: filled false gives value "false" with the flag raised.
        allGridFilled.setFlag(!gridFill.filled);
        analyzedResults.add(allGridFilled);

        JsonField timedOut = new JsonField("timedOut");
        // Both fields are always present, so a timed-out run with an unfilled grid carries two
        // flags.
        timedOut.setValue(String.valueOf(gridFill.timedOut));
        // The flag follows timedOut, so it is raised when the test timed out.
        timedOut.setFlag(gridFill.timedOut);
        analyzedResults.add(timedOut);

        return analyzedResults ;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("checkTouchGrid", jsonEntries);
    }
}
