/*
 * Wraps a firmware result as a single "firmwareDate" field, which analyzedResult builds and toJson
 * nests under "firmwareInfo".
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FirmwareResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class FirmwareInfoResultsOFR extends BaseResultOFR {

    FirmwareResults firmwareInfo;

    public FirmwareInfoResultsOFR (FirmwareResults firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults = new ArrayList<JsonEntry>(1);
        JsonField firmwareDate = new JsonField("firmwareDate");
        // String.valueOf renders date as text whatever its type. No flag is set here, so no date
        // value is ever marked as bad.
        firmwareDate.setValue(String.valueOf(firmwareInfo.date));
        analyzedResults.add(firmwareDate);
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("firmwareInfo", jsonEntries);
    }
}
