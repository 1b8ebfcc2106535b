package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.VibrationResults;

/**
 * Result of the vibration test.
 */
public class VibrationResultsOFR extends BaseResultOFR {

    VibrationResults data;

    public VibrationResultsOFR(VibrationResults data) {
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(2);
        JsonField jsonField = new JsonField("isVibrated");
        jsonField.setValue(String.valueOf(data.vibrated));
        jsonField.setFlag(!data.vibrated);
        analyzedResults.add(jsonField);

        jsonField = new JsonField("hasUserAccepted");
        jsonField.setValue(String.valueOf(data.hasUserAccepted));
        jsonField.setFlag(!data.hasUserAccepted);
        analyzedResults.add(jsonField);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResults) throws JSONException {
        return JsonUtil.toNestedJson("checkVibration", analyzedResults);
    }
}
