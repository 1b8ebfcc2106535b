/*
 * Counts crashes per application from a map of event records and reports one entry per distinct
 * package, version and name. analyzedResult first feeds every event into the CrashCounter created
 * with this object, then turns each tally into a JSON string entry, and toJson nests those under
 * getCrashedApplications. The counter is created once in the constructor and is not reset, so its
 * counts accumulate across calls to analyzedResult on one instance.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CrashAppsInfoResults;
import unnamed.EventInfo;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class CrashAppsInfoResultsOFR extends BaseResultOFR {
    CrashAppsInfoResults data;
    private CrashCounter crashCounter;

    public CrashAppsInfoResultsOFR(CrashAppsInfoResults data) {
        super();
        crashCounter = new CrashCounter();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(data.getEvents().size());
        for(String key : data.getEvents().keySet()) {
            // Event values are cast to EventInfo, so the map must hold only EventInfo objects or a
            // ClassCastException is thrown.
            EventInfo logEntry = (EventInfo) data.getEvents().get(key);
            crashCounter.add(logEntry);
        }

        // Output order follows HashMap iteration and need not match event order.
        for (Map.Entry<CrashCounter.AppKey, Integer> pair : crashCounter.counts.entrySet()) {
            JsonField entry = new JsonField("");

            CrashCounter.AppKey app = pair.getKey();
            Integer count = pair.getValue();

            try {
                JSONObject jsonEntry = new JSONObject();
                jsonEntry.put("name", app.appName);
                jsonEntry.put("package", app.packageName);
                jsonEntry.put("version", app.version);
                jsonEntry.put("numOfCrashes", count);

                entry.setValue(jsonEntry.toString());
                analyzedResults.add(entry);
            } catch (JSONException e) {
                Bonsai.e("CrashAppsInfoResultsOFR", "analyzedResult", e);
            }
        }

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson("getCrashedApplications", arrayList);
    }

    class CrashCounter {
        private HashMap<AppKey, Integer> counts;

        public CrashCounter() {
            this.counts = new HashMap<AppKey, Integer>();
        }

        public void add(EventInfo log) {
            // Events with an empty or null title are dropped, since the title serves as the
            // package name.
            if (TextUtils.isEmpty(log.getTitle()))
                return;

            String packageName = log.getTitle();
            String version = log.getSource();
            String appName = log.getDetails();

            boolean found = false;
            // AppKey does not override equals or hashCode, so a HashMap lookup cannot match an
            // equal key, and this linear scan compares the three strings instead; for example, two
            // events with the same package, version and name give one key with count 2.
            for (Map.Entry<AppKey, Integer> pair : counts.entrySet()) {
                AppKey key = pair.getKey();

                if (key.appName.equals(appName)
                        && key.packageName.equals(packageName)
                        && key.version.equals(version)) {

                    int newValue = pair.getValue() + 1;
                    counts.put(key, newValue);
                    found = true;
                    break;
                }
            }

            if (!found) {
                AppKey key = new AppKey(packageName, version, appName);
                counts.put(key, 1);
            }
        }

        class AppKey {
            private String packageName;
            private String version;
            private String appName;

            public AppKey(String _package, String version, String name) {
                this.packageName = _package;
                this.version = version;
                this.appName = name;
            }
        }
    }
}
