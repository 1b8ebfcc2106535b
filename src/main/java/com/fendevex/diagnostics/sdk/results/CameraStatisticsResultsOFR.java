/*
 * Reports photo and video counts gathered from a media scan as four entries with no flag, a total
 * and a daily figure for each kind, and nests them under getCameraStatistics.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;
import unnamed.MediaScanResults;

public class CameraStatisticsResultsOFR extends BaseResultOFR {
    MediaScanResults data;

    public CameraStatisticsResultsOFR(MediaScanResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(4);

        JsonField totalTakenPhotos = new JsonField("totalTakenPhotos");
        // Counts are stored as their decimal text through String.valueOf, so a count of 12 becomes
        // "12"; no entry is flagged, so a zero count passes through as plain "0".
        totalTakenPhotos.setValue(String.valueOf(data.photoCount));
        analyzedResults.add(totalTakenPhotos);

        JsonField dailyTakenPhotos = new JsonField("dailyTakenPhotos");
        dailyTakenPhotos.setValue(String.valueOf(data.dailyPhotos));
        analyzedResults.add(dailyTakenPhotos);

        JsonField totalTakenVideos = new JsonField("totalTakenVideos");
        totalTakenVideos.setValue(String.valueOf(data.videoCount));
        analyzedResults.add(totalTakenVideos);

        JsonField dailyTakenVideos = new JsonField("dailyTakenVideos");
        dailyTakenVideos.setValue(String.valueOf(data.dailyVideos));
        analyzedResults.add(dailyTakenVideos);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        // toJson ignores data and depends only on the list passed in.
        return JsonUtil.toNestedJson("getCameraStatistics", arrayList);
    }
}
