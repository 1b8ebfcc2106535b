/*
 * Reports whether sending the report succeeded as a single success entry, serialized under
 * sendReport. The list is also stored in the inherited analyzedResults field.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SendReportResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class SendReportResultsOFR extends BaseResultOFR {

    SendReportResults sendReportInfo;

    public SendReportResultsOFR(SendReportResults sendReportInfo) {
        this.sendReportInfo = sendReportInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        JsonField fieldOne = new JsonField("success");
        // The outcome becomes "true" or "false" and no setFlag call is made, so a failed send is
        // recorded without being marked here.
        fieldOne.setValue(String.valueOf(sendReportInfo.success));
        analyzedResults.add(fieldOne);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("sendReport", analyzedResultsParam);
    }

}
