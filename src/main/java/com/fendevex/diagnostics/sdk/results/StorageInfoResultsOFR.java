/*
 * Turns a storage snapshot into eight entries and nests them under "storageInfo". The entries are
 * internal total and free, primary total and available (reported as "external"), the storage type,
 * secondary total and available (reported as "removable"), and whether secondary storage was
 * found. Sizes of -1 and an empty type are flagged. analyzedResult builds the list in that order,
 * and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.StorageInfoResults;

public class StorageInfoResultsOFR extends BaseResultOFR {
    StorageInfoResults data;
    public StorageInfoResultsOFR(StorageInfoResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Capacity 8 matches the entries added below.
        analyzedResults = new ArrayList<>(8);


        JsonField internalTotal = new JsonField("internalTotal");
        // Sizes are the Kb numbers as text. -1 marks a missing value and raises the flag, for
        // example 1024 stays unflagged.
        internalTotal.setValue(String.valueOf(data.internalTotalKb));
        internalTotal.setFlag(data.internalTotalKb == -1L);
        analyzedResults.add(internalTotal);

        JsonField internalFree = new JsonField("internalFree");
        internalFree.setValue(String.valueOf(data.internalFreeKb));
        internalFree.setFlag(data.internalFreeKb == -1L);
        analyzedResults.add(internalFree);

        JsonField externalTotal = new JsonField("externalTotal");
        // The "external" entries are read from the primary fields.
        externalTotal.setValue(String.valueOf(data.primaryTotalKb));
        externalTotal.setFlag(data.primaryTotalKb == -1L);
        analyzedResults.add(externalTotal);

        JsonField externalFree = new JsonField("externalFree");
        externalFree.setValue(String.valueOf(data.primaryAvailableKb));
        externalFree.setFlag(data.primaryAvailableKb == -1L);
        analyzedResults.add(externalFree);

        JsonField externalState = new JsonField("externalState");
        // A null storageType becomes the text "null" through String.valueOf, but the flag is still
        // raised because TextUtils.isEmpty is true for null.
        externalState.setValue(String.valueOf(data.storageType));
        externalState.setFlag(TextUtils.isEmpty(data.storageType));
        analyzedResults.add(externalState);

        JsonField removableTotal = new JsonField("removableTotal");
        // The "removable" entries are read from the secondary fields and use the same -1 rule.
        removableTotal.setValue(String.valueOf(data.secondaryTotalKb));
        removableTotal.setFlag(data.secondaryTotalKb == -1L);
        analyzedResults.add(removableTotal);

        JsonField removableFree = new JsonField("removableFree");
        removableFree.setValue(String.valueOf(data.secondaryAvailableKb));
        removableFree.setFlag(data.secondaryAvailableKb == -1L);
        analyzedResults.add(removableFree);

        JsonField isRemovableStorageExist = new JsonField("isRemovableStorageExist");
        // secondaryFound is stored as "true"/"false" and never flagged.
        isRemovableStorageExist.setValue(String.valueOf(data.secondaryFound));
        analyzedResults.add(isRemovableStorageExist);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("storageInfo", jsonEntries);
    }

}
