/*
 * Reports whether a removable storage slot exists as a single doesSlotExists entry, serialized
 * under getRemovableStorage. The list is also kept in the inherited analyzedResults field.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RemovableStorageResult;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class RemovableStorageResultsOFR extends BaseResultOFR {

    RemovableStorageResult removableStorageInfo;

    public RemovableStorageResultsOFR(RemovableStorageResult removableStorageInfo) {
        this.removableStorageInfo = removableStorageInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        JsonField fieldOne = new JsonField("doesSlotExists");
        // The value is copied as the string the result already holds, with no conversion and no
        // setFlag call, so an absent slot is not marked.
        fieldOne.setValue(removableStorageInfo.value);
        analyzedResults.add(fieldOne);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("getRemovableStorage", analyzedResultsParam);
    }

}
