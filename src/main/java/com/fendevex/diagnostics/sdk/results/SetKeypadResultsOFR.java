/*
 * Turns an input-method result into two entries, "selectedInputMethod" and "timedOut", and nests
 * them under "setInputMethod". analyzedResult builds the list in that order, and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.KeypadData;

public class SetKeypadResultsOFR extends BaseResultOFR {
    KeypadData data;
    public SetKeypadResultsOFR(KeypadData data){
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<>(2);
        JsonField selectedInputMethod = new JsonField("selectedInputMethod");
        // A null or empty value is written as "", so the entry never holds null.
        selectedInputMethod.setValue(TextUtils.isEmpty(data.value)? "" : data.value);
        // The flag is raised when no input method was reported (null or empty value), for example
        // "" gives a raised flag.
        selectedInputMethod.setFlag(TextUtils.isEmpty(data.value));
        analyzedResults.add(selectedInputMethod);


        JsonField timedOut = new JsonField("timedOut");
        // The timedOut value is stored as text only, with no flag set.
        timedOut.setValue(String.valueOf(data.timedOut));
        analyzedResults.add(timedOut);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("setInputMethod", jsonEntries);
    }
}
