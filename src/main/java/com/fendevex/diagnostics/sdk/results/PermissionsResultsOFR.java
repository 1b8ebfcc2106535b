/*
 * Reports the outcome of a permission request as a permissionsGranted entry, plus a
 * missingPermissions entry listing numeric indices when some permissions were refused. Both are
 * serialized under requestPermission. The list is kept in the inherited analyzedResults field as
 * well as returned.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.PermissionManager;
import unnamed.PermissionResultEvent;

public class PermissionsResultsOFR extends BaseResultOFR {

    PermissionResultEvent permissionsInfo;

    public PermissionsResultsOFR(PermissionResultEvent permissionsInfo) {
        this.permissionsInfo = permissionsInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        JsonField fieldOne = new JsonField("permissionsGranted");
        fieldOne.setValue(String.valueOf(permissionsInfo.allGranted));
        analyzedResults.add(fieldOne);
        // The second entry appears only when not all permissions were granted and the missing list
        // exists, so the result holds one or two entries.
        if (!permissionsInfo.allGranted && permissionsInfo.missingPermissions != null) {
            JsonField fieldTwo = new JsonField("missingPermissions");
            JSONArray arr = new JSONArray();

            // PermissionManager maps each missing permission to an int index. If the indices are 3
            // and 7, the value becomes the text "[3,7]", a JSON array stored as a string.
            int[] permissionsIndices = PermissionManager.getInstance().toPermissionIndices(permissionsInfo.missingPermissions);
            for (int perm : permissionsIndices) {
                arr.put(perm);
            }

            fieldTwo.setValue(arr.toString());
            analyzedResults.add(fieldTwo);
        }

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("requestPermission", analyzedResultsParam);
    }

}
