/*
 * Builds the button-test report. Each key with a child result adds a pressed field and a supported
 * field set to true. Then comes one timedOut field. Last, every known key code without a child
 * result adds a supported field and a pressed field, both false. toJson nests the combined list
 * under "checkButtons".
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;
import unnamed.KeyboardActionResults;
import unnamed.KeyboardSupport;

public class KeyboardResultsOFR extends BaseResultOFR {

    KeyboardActionResults keyboardState;

    public KeyboardResultsOFR(KeyboardActionResults keyboardState) {
        this.keyboardState = keyboardState;
    }


    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // The capacity is only the child count; the list grows past it, since each child adds two
        // or three entries.
        analyzedResults = new ArrayList<JsonEntry>(keyboardState.children.size());

        for(KeyboardActionResults k : keyboardState.children) {
            // get key name
            String keyName = KeyboardSupport.getKeyInfo(k.id).name;

            if(!TextUtils.isEmpty(keyName) && keyName.contains(" "))
            {
                // A name such as "Volume Up" becomes "VolumeUp", giving the keys
                // "hasVolumeUpPressed" and "isVolumeUpSupported".
                keyName = keyName.replaceAll("\\s", "");
            }

            // get pressed state
            JsonField isPressedField = new JsonField(String.format("has%sPressed", keyName));
            isPressedField.setValue(k.getSupportedText());

            // The first child that timed out adds a flagged timedOut entry just before its pressed
            // field. If keyboardState.timedOut is already true on entry, no timedOut entry is
            // added anywhere.
            if(!keyboardState.timedOut && k.timedOut) {
                JsonField timedOutField = new JsonField("timedOut");
                timedOutField.setValue(String.valueOf(k.timedOut));
                timedOutField.setFlag(k.timedOut);
                analyzedResults.add(timedOutField);
                // This write persists on keyboardState. It stops further per-child entries and
                // skips the one after the loop, and a second analyzedResult call on the same
                // object adds no timedOut entry at all.
                keyboardState.timedOut = true;
            }
            analyzedResults.add(isPressedField);

            // add key supported status
            JsonField isSupportedField = new JsonField(String.format("is%sSupported", keyName));
            isSupportedField.setValue("true");
            analyzedResults.add(isSupportedField);
        }

        // This is reached only when no child timed out, so the entry always has value "false" with
        // its flag set false.
        if(!keyboardState.timedOut) {
            //add timed out field
            JsonField timedOutField = new JsonField("timedOut");
            timedOutField.setValue(String.valueOf(keyboardState.timedOut));
            timedOutField.setFlag(keyboardState.timedOut);
            analyzedResults.add(timedOutField);
        }

        // handle unsupported keys

        HashSet<Integer> unsupported = KeyboardSupport.getKeyCodes();
        // Keys that have no child result are the unsupported ones. Their names have whitespace
        // removed, as for supported keys.
        unsupported.removeAll(keyboardState.childIds);

        // HashSet iteration has no defined order, so unsupported keys may appear in any order; for
        // each one the supported field comes before the pressed field.
        for (Integer key : unsupported) {
            // get key name
            String keyName = KeyboardSupport.getKeyInfo(key).name;

            if(!TextUtils.isEmpty(keyName) && keyName.contains(" "))
            {
                keyName = keyName.replaceAll("\\s", "");
            }

            // add key supported status
            JsonField isSupportedField = new JsonField(String.format("is%sSupported", keyName));
            isSupportedField.setValue("false");
            analyzedResults.add(isSupportedField);

            JsonField isPressedField = new JsonField(String.format("has%sPressed", keyName));
            isPressedField.setValue("false");
            analyzedResults.add(isPressedField);
        }

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("checkButtons", jsonEntries);
    }
}
