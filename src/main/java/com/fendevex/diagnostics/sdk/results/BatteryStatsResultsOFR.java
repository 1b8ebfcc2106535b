/*
 * Lists the apps that used the most battery as unnamed entries under
 * getBatteryConsumptionApplications. analyzedResult collects per-app stats, sorts them by
 * consumption, skips apps that fail the filters and turns each kept app into a small JSON text
 * with name, package and version. toJson nests the list it is given.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UidBatteryStats;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.ApplicationsPackagesHelper;
import unnamed.BatteryStatsResults;

/**
 * Result of the batteryConsumptionApplications action
 */

public class BatteryStatsResultsOFR extends BaseResultOFR {

    private final int maxApps = 10;
    /**
     * Apps using less than this amount are treated as negligible and skipped.
     */
    private final double minConsumption = 0.000001;

    BatteryStatsResults statsData;


    public BatteryStatsResultsOFR(BatteryStatsResults results) {
        this.statsData = results;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>();

        // A null stats object leaves the list null, and the method then returns an empty result.
        ArrayList<UidBatteryStats> list = statsData.stats != null ? statsData.stats.collectUidStats() : null;
        if (list != null) {
            //sort the results, highest consumption first
            // The list is sorted in place, highest consumption first, using UidBatteryStats as its
            // own comparator; this changes the order inside statsData.
            Collections.sort(list, Collections.reverseOrder(new UidBatteryStats()));
            int count = 0;
            for (UidBatteryStats item : list) {
                // count grows only when an entry is added, so skipped apps do not use up the
                // limit.
                if (count > maxApps) {
                    break;
                }

                //skip system apps, unnamed apps, negligible consumers and filtered packages
                if (item.isSystem
                        || TextUtils.isEmpty(item.appName)
                        || item.getConsumption() < minConsumption
                        || ApplicationsPackagesHelper.isAllowedPackage(item.packageName)) {
                    continue;
                }

                try {
                    // No name is given because each entry's value is itself a JSON object text
                    // holding the app's details.
                    JsonField jsonField = new JsonField();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", item.appName);
                    jsonObject.put("package", item.packageName);
                    jsonObject.put("version", item.versionName);
                    jsonField.setValue(jsonObject.toString());
                    analyzedResults.add(jsonField);
                    count += 1;
                } catch (JSONException e) {
                    Bonsai.e("BatteryStatsResultsOFR", "analyzedResult", e);
                }
            }
        }
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("getBatteryConsumptionApplications", analyzedResults);
    }
}
