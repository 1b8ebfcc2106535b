/*
 * Turns a list of running processes into one entry per process, whose value is a JSON object text,
 * then rebuilds those texts into a JSON array under runningProcesses. For each process,
 * analyzedResult writes name, pid, uid, CPU use, private and shared memory use and the system
 * marker into a JSONObject. toJson parses each value back, so the two methods rely on each value
 * being a valid JSON object.
 */
package com.fendevex.diagnostics.sdk.results;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ProcessInfo;
import unnamed.JsonEntry;
import unnamed.JsonField;
import unnamed.ProcessListResults;

public class RunningProcessesResultsOFR extends BaseResultOFR {

    ProcessListResults runningProcessesInfo;

    public RunningProcessesResultsOFR(ProcessListResults runningProcessesInfo) {
        this.runningProcessesInfo = runningProcessesInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(1);
        // An empty apps list yields an empty list, and toJson then writes an empty array.
        for (ProcessInfo proceesInfo : runningProcessesInfo.apps) {
            try {
                // Every entry gets the empty key. toJson reads only values, so the key plays no
                // part there.
                JsonField info = new JsonField("");
                JSONObject arguments = new JSONObject();
                arguments.put("name", proceesInfo.name);
                info.setFlag(TextUtils.isEmpty(proceesInfo.name));
                arguments.put("pid", proceesInfo.pid);
                info.setValue(arguments.toString());
                arguments.put("uid", proceesInfo.uid);
                info.setFlag(TextUtils.isEmpty(proceesInfo.uid));
                arguments.put("cpuUsage", proceesInfo.cpuUsage);
                info.setValue(arguments.toString());
                arguments.put("privateMemoryUsage", proceesInfo.privateMemoryUsage);
                info.setValue(arguments.toString());
                arguments.put("sharedMemoryUsage", proceesInfo.sharedMemoryUsage);
                info.setValue(arguments.toString());
                arguments.put("isSystem", proceesInfo.isSystem);
                info.setValue(arguments.toString());
                analyzedResults.add(info);
            } catch (JSONException e) {
                Bonsai.e("RunningProcessesResultsOFR", "analyzedResult", e);
            }
        }

        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        JSONObject object = new JSONObject();

        JSONArray array = new JSONArray();
        for (JsonEntry entry : analyzedResultsParam) {
            // Throws JSONException if a value is not JSON object text, which aborts the whole
            // conversion.
            JSONObject processObject = new JSONObject(entry.getValue());
            array.put(processObject);
        }
        object.put("runningProcesses", array);

        return object;
    }

}
