/*
 * Reports a GPS location attempt as six entries, nested under checkGPS: success, a status value,
 * longitude, latitude, a message string and whether it timed out. Coordinates pass through
 * formatCoordinate, so their text has the same form whatever the device locale.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CheckGPSResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class CheckGPSResultsOFR extends BaseResultOFR {
    private final String wasFixKey = "wasFixSuccessful";
    CheckGPSResults data;

    public CheckGPSResultsOFR(CheckGPSResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(6);

        JsonField fixSuccess = new JsonField(wasFixKey);
        fixSuccess.setValue(String.valueOf(data.fixSuccessful));
        analyzedResults.add(fixSuccess);

        JsonField numOfTrackedSatellites = new JsonField("numOfTrackedSatellites");
        numOfTrackedSatellites.setValue(String.valueOf(data.status));
        analyzedResults.add(numOfTrackedSatellites);

        JsonField longitude = new JsonField("fixLongitude");
        // data.location is dereferenced for both coordinates, so the result must carry a location
        // object even when the attempt did not succeed.
        longitude.setValue(formatCoordinate(data.location.getLongitude()));
        analyzedResults.add(longitude);

        JsonField latitude = new JsonField("fixLatitude");
        latitude.setValue(formatCoordinate(data.location.getLatitude()));
        analyzedResults.add(latitude);

        JsonField timestamp = new JsonField("fixTimestamp");
        // The timestamp entry takes the message text as given, with no conversion or flag.
        timestamp.setValue(data.message);
        analyzedResults.add(timestamp);

        JsonField timedOut = new JsonField("timedOut");
        timedOut.setValue(String.valueOf(data.timedOut));
        analyzedResults.add(timedOut);

        return analyzedResults;
    }

    private String formatCoordinate(double coordinate) {
        // Locale.US forces a dot as the decimal separator and %.6f pads or rounds to six places,
        // so 12.5 becomes "12.500000" rather than "12,500000" under a comma locale.
        return String.format(Locale.US, "%.6f", coordinate);
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson("checkGPS", arrayList);
    }
}
