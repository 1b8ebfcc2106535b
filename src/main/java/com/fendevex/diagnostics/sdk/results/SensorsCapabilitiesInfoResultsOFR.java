/*
 * Lists which of five sensor types the device has (gravity, gyroscope, accelerometer, proximity
 * and light) as true/false entries serialized under getSensorsInfo. Each value is the capability
 * as text and is flagged when the sensor is missing. The list is stored in the inherited
 * analyzedResults field and returned. Some keys match those in other result classes, but here each
 * comes from a has-sensor field.
 */
package com.fendevex.diagnostics.sdk.results;

import com.fendevex.diagnostics.sdk.results.base.BaseResultOFR;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsCapabilitiesInfoResults;
import unnamed.JsonEntry;
import unnamed.JsonUtil;
import unnamed.JsonField;

public class SensorsCapabilitiesInfoResultsOFR extends BaseResultOFR {

    SensorsCapabilitiesInfoResults sensorsCapabilitiesInfo;

    public SensorsCapabilitiesInfoResultsOFR(
            SensorsCapabilitiesInfoResults sensorsCapabilitiesInfo) {
        this.sensorsCapabilitiesInfo = sensorsCapabilitiesInfo;
    }

    @Override
    public ArrayList<JsonEntry> analyzedResult() {
        ArrayList<JsonEntry> analyzedResults = new ArrayList<>(5);
        // A device with a gyroscope but no gravity sensor, for example, gets "false" flagged here
        // and "true" unflagged in the next entry.
        JsonField fieldOne = new JsonField("isGravitySupported");
        fieldOne.setValue(String.valueOf(sensorsCapabilitiesInfo.hasGravitySensor));
        fieldOne.setFlag(!sensorsCapabilitiesInfo.hasGravitySensor);
        analyzedResults.add(fieldOne);

        JsonField fieldTwo = new JsonField("isGyroscopeSupported");
        fieldTwo.setValue(String.valueOf(sensorsCapabilitiesInfo.hasGyroscope));
        fieldTwo.setFlag(!sensorsCapabilitiesInfo.hasGyroscope);
        analyzedResults.add(fieldTwo);

        JsonField fieldThree = new JsonField("isAccelerometerSupported");
        fieldThree.setValue(String.valueOf(sensorsCapabilitiesInfo.hasAccelerometer));
        fieldThree.setFlag(!sensorsCapabilitiesInfo.hasAccelerometer);
        analyzedResults.add(fieldThree);

        JsonField fieldFour = new JsonField("isProximitySupported");
        fieldFour.setValue(String.valueOf(sensorsCapabilitiesInfo.hasProximitySensor));
        fieldFour.setFlag(!sensorsCapabilitiesInfo.hasProximitySensor);
        analyzedResults.add(fieldFour);

        JsonField fieldFive = new JsonField("isLightSupported");
        fieldFive.setValue(String.valueOf(sensorsCapabilitiesInfo.hasLightSensor));
        fieldFive.setFlag(!sensorsCapabilitiesInfo.hasLightSensor);
        analyzedResults.add(fieldFive);

        // Each call replaces the stored list with a new one.
        this.analyzedResults = analyzedResults;
        return analyzedResults;
    }

    @Override
    public JSONObject toJson(ArrayList<JsonEntry> analyzedResultsParam) throws JSONException {
        // toJson works on the list passed in, not on the stored field.
        return JsonUtil.toNestedJson("getSensorsInfo", analyzedResultsParam);
    }

}
