/*
 * Reports the upcoming alarm time as one field, which toJson nests under "getAlarmClock".
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlarmClockResults;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.JsonUtil;

public class GetAlarmClockResultsOFR extends BaseResultOFR {

    AlarmClockResults alarmClock;

    public GetAlarmClockResultsOFR(AlarmClockResults alarmClock) {
        this.alarmClock = alarmClock;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        analyzedResults  = new ArrayList<JsonEntry>(1);
        JsonField upcomingAlarmTimeField = new JsonField("upComingAlarmTime");
        // The time is written as decimal text. -1L marks no time, so that case still yields value
        // "-1" but with the flag raised, while any other value, such as 0, is written unflagged.
        upcomingAlarmTimeField.setValue(String.valueOf(alarmClock.alarmTime));
        upcomingAlarmTimeField.setFlag(alarmClock.alarmTime == -1L);
        analyzedResults.add(upcomingAlarmTimeField);
        return  analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> jsonEntries) throws JSONException {
        return JsonUtil.toNestedJson("getAlarmClock", jsonEntries);
    }
}
