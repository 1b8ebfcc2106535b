/*
 * Reports input method information as one unnamed field holding a JSON object with the used
 * method, all method names and the enabled method ids. toJson unwraps that single entry and nests
 * it under "getInputMethodInfo".
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.KeypadResults;

public class KeypadResultsOFR extends BaseResultOFR {

    KeypadResults keypadInfo;

    public KeypadResultsOFR(KeypadResults keypadInfo) {
        this.keypadInfo = keypadInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(1);

        JsonField field = new JsonField("");

        try  {

            JSONObject obj = new JSONObject();
            // Empty or null strings are written as "", so each key is present with a string value.
            obj.put("usedInputMethod", TextUtils.isEmpty(keypadInfo.inputMethod)? "" : keypadInfo.inputMethod);

            JSONArray allInputMethods = new JSONArray();
            // A null list gives an empty array rather than a missing key; each name becomes an
            // object with a single "package" key.
            if (keypadInfo.keypadNames != null) {
                for (String s : keypadInfo.keypadNames) {
                    JSONObject obj2 = new JSONObject();
                    obj2.put("package", TextUtils.isEmpty(s)? "" : s);
                    allInputMethods.put(obj2);
                }
            }
            obj.put("allInputMethods", allInputMethods);

            JSONArray enabledInputMethods = new JSONArray();
            if (keypadInfo.keypadIds != null) {
                for (String s : keypadInfo.keypadIds) {
                    JSONObject obj2 = new JSONObject();
                    obj2.put("package", TextUtils.isEmpty(s)? "" : s);
                    enabledInputMethods.put(obj2);
                }
            }
            obj.put("enabledInputMethods", enabledInputMethods);
            field.setValue(obj.toString());


        }
        catch (JSONException jsex) {
            // The trace is printed and the field is still added, without any value having been set
            // on it.
            jsex.printStackTrace();
        }
        analyzedResults.add(field);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        // Only the first entry is read, and its value must be a JSON object string, as
        // analyzedResult produces.
        return new JSONObject().put("getInputMethodInfo", new JSONObject(jsonEntries.get(0).getValue()));
    }
}
