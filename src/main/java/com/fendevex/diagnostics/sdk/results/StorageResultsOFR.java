/*
 * Turns a file I/O test result into four pass/fail entries, "create", "write", "read" and
 * "delete", and nests them under "getExternalStoragePerformance". Each entry is "success" or
 * "fail" with the flag raised on "fail". analyzedResult builds the list in that order, and toJson
 * wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileIoResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class StorageResultsOFR extends BaseResultOFR {
    FileIoResults data;
    public StorageResultsOFR(FileIoResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(4);
        JsonField create = new JsonField("create");
        // "create" is decided by writeSucceeded, not by a separate create result.
        create.setValue(data.writeSucceeded ? "success" : "fail");
        create.setFlag(!data.writeSucceeded);
        analyzedResults.add(create);

        JsonField write = new JsonField("write");
        // Only a duration of exactly -1 means failure. Any other value, including 0, gives
        // "success".
        write.setValue(data.writeDurationUs != -1 ? "success" : "fail");
        write.setFlag(data.writeDurationUs == -1);
        analyzedResults.add(write);

        JsonField read = new JsonField("read");
        read.setValue(data.readDurationUs != -1 ? "success" : "fail");
        read.setFlag(data.readDurationUs == -1);
        analyzedResults.add(read);

        JsonField delete = new JsonField("delete");
        // The delete outcome comes straight from deleteSucceeded.
        delete.setValue(data.deleteSucceeded? "success" : "fail");
        delete.setFlag(!data.deleteSucceeded);
        analyzedResults.add(delete);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("getExternalStoragePerformance", jsonEntries);
    }

}
