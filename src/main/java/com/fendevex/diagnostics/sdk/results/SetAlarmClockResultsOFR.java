/*
 * Reports the scheduled alarm time as one scheduledAlarmTime entry, serialized under
 * setAlarmClock. The list is kept in the inherited analyzedResults field.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;
import unnamed.AlarmClockInfo;

public class SetAlarmClockResultsOFR extends BaseResultOFR {

    AlarmClockInfo alarmClockInfo;

    public SetAlarmClockResultsOFR(AlarmClockInfo alarmClockInfo) {
        this.alarmClockInfo = alarmClockInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        JsonField fieldOne = new JsonField("scheduledAlarmTime");
        // String.valueOf gives the time's plain text form, and no setFlag call is made, so no
        // scheduled time is marked here.
        fieldOne.setValue(String.valueOf(alarmClockInfo.scheduledAlarmTime));
        analyzedResults.add(fieldOne);

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("setAlarmClock", analyzedResultsParam);
    }

}
