/*
 * Reports whether the device was found rooted as one isRooted entry, serialized under getRooted.
 * The list is kept in the inherited analyzedResults field and returned.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.RootCheckInfo;

public class RootCheckResultsOFR extends BaseResultOFR {

    RootCheckInfo rootCheckInfo;

    public RootCheckResultsOFR(RootCheckInfo rootCheckInfo) {
        this.rootCheckInfo = rootCheckInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        JsonField fieldOne = new JsonField("isRooted");
        // The boolean becomes "true" or "false" and no setFlag call is made, so a rooted result is
        // recorded but not marked.
        fieldOne.setValue(String.valueOf(rootCheckInfo.rooted));
        analyzedResults.add(fieldOne);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("getRooted", analyzedResultsParam);
    }

}
