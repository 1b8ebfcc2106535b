/*
 * Reports the motion-sensor check as seven true/false entries and serializes them under the name
 * checkMotionSensors. analyzedResult reads booleans from a MotionSensorsResults object and writes
 * each one as the string "true" or "false". It stores the finished list in the inherited
 * analyzedResults field before returning it. toJson ignores that field and uses only the list it
 * is given.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MotionSensorsResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class MotionSensorsResultsOFR extends BaseResultOFR {

    MotionSensorsResults motionSensorsInfo;

    public MotionSensorsResultsOFR(MotionSensorsResults motionSensorsInfo) {
        this.motionSensorsInfo = motionSensorsInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        // Seven is only the starting capacity, and it matches the number of entries added below.
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(7);

        // The first six entries share one pattern: the value is the boolean as text, and the flag
        // is set when that boolean is false. A passing true result therefore gives "true"
        // unflagged.
        JsonField fieldOne = new JsonField("isAccelerometerSupported");
        fieldOne.setValue(String.valueOf(motionSensorsInfo.accelerometerResult));
        fieldOne.setFlag(!motionSensorsInfo.accelerometerResult);
        analyzedResults.add(fieldOne);

        JsonField fieldTwo = new JsonField("hasAccelerometerTestSucceeded");
        fieldTwo.setValue(String.valueOf(motionSensorsInfo.gravityResult));
        fieldTwo.setFlag(!motionSensorsInfo.gravityResult);
        analyzedResults.add(fieldTwo);

        JsonField fieldThree = new JsonField("isGyroscopeSupported");
        fieldThree.setValue(String.valueOf(motionSensorsInfo.gyroscopeResult));
        fieldThree.setFlag(!motionSensorsInfo.gyroscopeResult);
        analyzedResults.add(fieldThree);

        JsonField fieldFour = new JsonField("hasGyroscopeTestSucceeded");
        fieldFour.setValue(String.valueOf(motionSensorsInfo.linearAccelerationResult));
        fieldFour.setFlag(!motionSensorsInfo.linearAccelerationResult);
        analyzedResults.add(fieldFour);

        JsonField fieldFive = new JsonField("isGravitySupported");
        fieldFive.setValue(String.valueOf(motionSensorsInfo.rotationResult));
        fieldFive.setFlag(!motionSensorsInfo.rotationResult);
        analyzedResults.add(fieldFive);

        JsonField fieldSix = new JsonField("hasGravityTestSucceeded");
        fieldSix.setValue(String.valueOf(motionSensorsInfo.stepResult));
        fieldSix.setFlag(!motionSensorsInfo.stepResult);
        analyzedResults.add(fieldSix);

        // The key "timedOut" is flagged whenever timedOut is true.
        JsonField fieldSeven = new JsonField("timedOut");
        fieldSeven.setValue(String.valueOf(motionSensorsInfo.timedOut));
        fieldSeven.setFlag(motionSensorsInfo.timedOut);
        analyzedResults.add(fieldSeven);

        // Each call builds a new list and replaces the one held in the inherited field, so earlier
        // results are never appended to.
        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        return JsonUtil.toNestedJson("checkMotionSensors", analyzedResultsParam);
    }

}
