/*
 * Turns a typing check result into two entries, "typingCorrect" and "timedOut", and nests them
 * under "checkTyping". analyzedResult builds the list in that order, and toJson wraps it.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.TypingActionResults;

public class TypingResultsOFR extends BaseResultOFR {
        TypingActionResults data;
        public TypingResultsOFR(TypingActionResults data){
        this.data = data;
        }

@Override
public ArrayList<JsonEntry> analyzedResult() {
        // Capacity 2 matches the two entries added.
        analyzedResults = new ArrayList<>(2);
        JsonField correct = new JsonField("typingCorrect");
        // textMatches is stored as "true"/"false", and this entry has no flag set.
        correct.setValue(String.valueOf(data.textMatches));
        analyzedResults.add(correct);

        JsonField timeOut = new JsonField("timedOut");
        // The timedOut boolean is written as text.
        timeOut.setValue(String.valueOf(data.timedOut));
        // The flag is raised when timedOut is true, so a timed-out action is flagged and a
        // completed one is not.
        timeOut.setFlag(data.timedOut);
        analyzedResults.add(timeOut);

        return analyzedResults;
        }

@Override
public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        // The key is fixed, whatever the result holds.
        return JsonUtil.toNestedJson("checkTyping", jsonEntries);
        }

        }
