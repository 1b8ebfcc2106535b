/*
 * Reports whether a call was placed as one success entry under callAction, read from the result
 * given to the constructor.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallResult;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

/**
 * Result for the CallAction
 */
public class CallActionResultsOFR extends BaseResultOFR {

    CallResult callActionData;


    public CallActionResultsOFR(CallResult results) {
        this.callActionData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);

        JsonField jsonField = new JsonField("success");
        // The value is callPlaced turned to text by String.valueOf, with no flag set.
        jsonField.setValue(String.valueOf(callActionData.callPlaced));

        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        // toJson nests the list it is passed, not the inherited field.
        return JsonUtil.toNestedJson("callAction", analyzedResults);
    }
}
