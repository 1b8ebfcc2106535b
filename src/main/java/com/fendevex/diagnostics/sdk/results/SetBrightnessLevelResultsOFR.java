/*
 * Reports whether the screen brightness was set as one success entry, serialized under
 * setBrightnessLevel.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SetScreenBrightnessResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class SetBrightnessLevelResultsOFR extends BaseResultOFR {

    SetScreenBrightnessResults brightnessInfo;

    public SetBrightnessLevelResultsOFR(SetScreenBrightnessResults brightnessInfo) {
        this.brightnessInfo = brightnessInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        JsonField fieldOne = new JsonField("success");
        // A brightnessSet of true gives "true" unflagged; false gives "false" flagged.
        fieldOne.setValue(String.valueOf(brightnessInfo.brightnessSet));
        fieldOne.setFlag(!brightnessInfo.brightnessSet);
        analyzedResults.add(fieldOne);

        // Each call replaces the inherited analyzedResults field with this new list and returns
        // that same object, so edits to the returned list show in the field.
        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("setBrightnessLevel", analyzedResultsParam);
    }

}
