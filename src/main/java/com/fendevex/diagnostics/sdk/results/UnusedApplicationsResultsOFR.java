package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataRecord;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.UnusedApplicationsResults;

/**
 * Emits one entry per unused app (name, package, version), as the installed-applications result
 * does.
 */
public class UnusedApplicationsResultsOFR extends BaseResultOFR {

    UnusedApplicationsResults unusedApplications;

    public UnusedApplicationsResultsOFR(UnusedApplicationsResults unusedApplications) {
        this.unusedApplications = unusedApplications;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(unusedApplications.unusedApps.size());
        for (DataRecord app : unusedApplications.unusedApps) {
            try {
                JsonField field = new JsonField("");
                JSONObject obj = new JSONObject();
                obj.put("name", app.title);
                obj.put("package", app.summary);
                obj.put("version", app.note);
                field.setFlag(TextUtils.isEmpty(app.summary));
                field.setValue(obj.toString());
                analyzedResults.add(field);
            } catch (JSONException e) {
                Bonsai.e("UnusedApplicationsResultsOFR", "analyzedResult", e);
            }
        }
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (JsonEntry entry : jsonEntries) {
            jsonArray.put(new JSONObject(entry.getValue()));
        }
        return new JSONObject().put("getUnusedApplications", jsonArray);
    }
}
