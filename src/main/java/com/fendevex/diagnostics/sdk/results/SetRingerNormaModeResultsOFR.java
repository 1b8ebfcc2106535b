/*
 * Turns an audio-mode result into a single "success" entry that reports whether the mode matched,
 * and nests the entries under the "setVolumeNormal" key. analyzedResult builds the list that
 * toJson wraps.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioModeResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class SetRingerNormaModeResultsOFR extends BaseResultOFR {
    AudioModeResults data;
    public SetRingerNormaModeResultsOFR(AudioModeResults data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(1);
        JsonField success = new JsonField("success");
        // modeMatched true gives "true"; false gives "false".
        success.setValue(String.valueOf(data.modeMatched));
        // The flag is raised only when the mode did not match.
        success.setFlag(!data.modeMatched);
        analyzedResults.add(success);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("setVolumeNormal", jsonEntries);
    }

}
