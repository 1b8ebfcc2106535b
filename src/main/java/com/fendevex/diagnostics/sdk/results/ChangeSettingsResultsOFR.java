/*
 * Lists the settings that could not be updated. analyzedResult turns each key of
 * notUpdatedSettings into an entry whose value is a small JSON object string, and toJson parses
 * those strings back into objects inside a NotUpdatedSettings array. The two methods are tied by
 * that string format, so toJson expects entries produced by analyzedResult.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChangeSettingsResults;
import unnamed.JsonEntry;
import unnamed.JsonField;

public class ChangeSettingsResultsOFR extends BaseResultOFR {
    ChangeSettingsResults data;

    public ChangeSettingsResultsOFR(ChangeSettingsResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(1);

        Enumeration<String> enumKey = data.notUpdatedSettings.keys();
        // Entry order follows the enumeration of the keys; with no keys the list stays empty and
        // toJson emits an empty array.
        while(enumKey.hasMoreElements())
        {
            try {
                JsonField entry = new JsonField("");
                JSONObject settingResult = new JSONObject();
                String key = enumKey.nextElement();
                settingResult.put("settingName", key);
                entry.setFlag(TextUtils.isEmpty(key));
                entry.setValue(settingResult.toString());
                analyzedResults.add(entry);
            }
            catch (JSONException e)
            {
                // A JSONException for one setting is logged and that setting is skipped, so the
                // loop goes on with the rest.
                Bonsai.e("ChangeSettingsResultsOFR", "analyzedResult", e);
            }
        }

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        JSONObject parent = new JSONObject();
        JSONArray settings = new JSONArray();

        for (JsonEntry json : arrayList) {
            settings.put(new JSONObject(json.getValue()));
        }

        parent.put("NotUpdatedSettings", settings);

        return parent;
    }
}
