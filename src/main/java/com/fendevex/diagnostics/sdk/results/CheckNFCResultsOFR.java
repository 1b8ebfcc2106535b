/*
 * Reports an NFC test as three boolean entries with no flag, nested under checkNFC: read success,
 * whether NFC was enabled and whether the test timed out.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CheckNFCResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class CheckNFCResultsOFR extends BaseResultOFR {
    private final int version = 1;
    /**
     * These keys are instance constants used by analyzedResult; the timedOut key is written inline
     * instead.
     */
    private final String readKey = "wasReadSuccessful";
    private final String enabledKey = "wasEnabled";
    CheckNFCResults data;

    public CheckNFCResultsOFR(CheckNFCResults data) {
        super();
        this.data = data;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult()
    {
        analyzedResults = new ArrayList<JsonEntry>(1);

        JsonField isNfcReadSucceeded = new JsonField(readKey);
        isNfcReadSucceeded.setValue(String.valueOf(data.wasReadSuccessful));
        // None of the entries sets a flag, so a failed read or disabled NFC is carried only in the
        // value text.
        analyzedResults.add(isNfcReadSucceeded);

        JsonField isNFCEnabled = new JsonField(enabledKey);
        isNFCEnabled.setValue(String.valueOf(data.wasEnabled));
        analyzedResults.add(isNFCEnabled);

        JsonField timedOut = new JsonField("timedOut");
        timedOut.setValue(String.valueOf(data.timedOut));
        analyzedResults.add(timedOut);

        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> arrayList) throws JSONException {
        return JsonUtil.toNestedJson("checkNFC", arrayList);
    }
}
