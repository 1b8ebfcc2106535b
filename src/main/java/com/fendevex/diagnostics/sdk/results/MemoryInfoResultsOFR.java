/*
 * Turns a MemoryInfo snapshot into two JSON entries, one for total memory and one for available
 * memory, and has JsonUtil.toNestedJson package them under the name memoryInfo. analyzedResult
 * builds the list, stores it in the inherited analyzedResults field and returns it. toJson works
 * only on the list passed to it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MemoryInfo;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class MemoryInfoResultsOFR extends BaseResultOFR {

    MemoryInfo memoryInfo;

    public MemoryInfoResultsOFR(MemoryInfo memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(2);
        JsonField fieldOne = new JsonField("memoryTotal");
        fieldOne.setValue(String.valueOf(memoryInfo.totalSpace));
        // -1L marks a missing reading: a totalSpace of 4096 gives the value "4096" unflagged,
        // while -1 gives "-1" flagged.
        fieldOne.setFlag(memoryInfo.totalSpace == -1L);
        analyzedResults.add(fieldOne);

        JsonField fieldTwo = new JsonField("memoryFree");
        fieldTwo.setValue(String.valueOf(memoryInfo.availableSpace));
        fieldTwo.setFlag(memoryInfo.availableSpace == -1L);
        analyzedResults.add(fieldTwo);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("memoryInfo", analyzedResultsParam);
    }

}
