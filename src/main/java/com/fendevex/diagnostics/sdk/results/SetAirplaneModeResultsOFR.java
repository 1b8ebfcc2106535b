/*
 * Reports the airplane-mode command as a single success entry serialized under setAirplaneModeOff.
 * analyzedResult builds the list and returns it, and toJson hands whatever list it receives to
 * JsonUtil.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.SetAirplaneModeResults;

public class SetAirplaneModeResultsOFR extends BaseResultOFR {

    SetAirplaneModeResults airplaneModeInfo;

    public SetAirplaneModeResultsOFR(SetAirplaneModeResults airplaneModeInfo) {
        this.airplaneModeInfo = airplaneModeInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        JsonField fieldOne = new JsonField("success");
        // Success is read from airplaneModeOn: true gives the value "true" unflagged, and false
        // gives "false" flagged.
        fieldOne.setValue(String.valueOf(airplaneModeInfo.airplaneModeOn));
        fieldOne.setFlag(!airplaneModeInfo.airplaneModeOn);
        analyzedResults.add(fieldOne);

        // The list also replaces the inherited analyzedResults field, and the same object is
        // returned.
        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("setAirplaneModeOff", analyzedResultsParam);
    }

}
