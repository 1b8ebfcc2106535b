/*
 * Lists installed applications. analyzedResult turns each InstalledApp into an unnamed field whose
 * value is a JSON object string. toJson parses those strings back and gathers them into an array
 * under "getInstalledApplications". The no-argument toJson reruns the analysis each time, so it
 * reflects the current contents of installedApplications.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApplicationListResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.InstalledApp;

public class InstalledApplicationResultsOFR extends BaseResultOFR {

    ApplicationListResults installedApplications;
    /**
     * Keys of each application's object. The values come from InstalledApp fields with other
     * names: title gives name, summary package, note version, enabled isSystem, startOffset
     * appSize and endOffset cacheSize.
     */
    private final String nameKey = "name";
    private final String packageKey = "package";
    private final String versionKey = "version";
    private final String isSystemKey = "isSystem";
    private final String appSizeKey = "appSize";
    private final String cacheSizeKey ="cacheSize";

    public InstalledApplicationResultsOFR(ApplicationListResults installedApplications) {
        this.installedApplications = installedApplications;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(1);

        // One JsonEntry per application, holding a JSONObject string representation
        for(InstalledApp app : installedApplications.applications) {
            try {
                JsonField field = new JsonField("");

                JSONObject obj = new JSONObject();

                // set name
                obj.put(nameKey, app.title);
                // setFlag is called once for each of title, summary and note, with the emptiness
                // of that value.
                field.setFlag(TextUtils.isEmpty(app.title));

                obj.put(packageKey, app.summary);
                field.setFlag(TextUtils.isEmpty(app.summary));

                obj.put(versionKey, app.note);
                field.setFlag(TextUtils.isEmpty(app.note));

                obj.put(isSystemKey, app.enabled);
                // The value is rewritten after each later put, so the last setValue holds all six
                // keys.
                field.setValue(obj.toString());

                obj.put(appSizeKey, app.startOffset);
                field.setValue(obj.toString());

                obj.put(cacheSizeKey, app.endOffset);
                field.setValue(obj.toString());

                // Added only once all puts succeed; a JSONException is logged and leaves the app
                // out of the list.
                analyzedResults.add(field);
            } catch (JSONException e) {
                Bonsai.e("InstalledApplicationResultsOFR", "analyzedResult", e);
            }
        }

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for(JsonEntry entry : jsonEntries) {
            jsonArray.put(new JSONObject(entry.getValue()));
        }
        jsonObject.put("getInstalledApplications", jsonArray);
        return jsonObject;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return toJson(this.analyzedResult());
    }
}
