package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import unnamed.ProximityLightSensorResults;
import unnamed.ScreenResults;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Proximity and light: the test passes once each sensor's reading changes, as covering the phone's top does. */
@RunWith(RobolectricTestRunner.class)
public class ProximityLightSensorActionActivityHolderTest {

    @Rule
    public final ScreenResults<ProximityLightSensorResults> recorder = new ScreenResults<>(ProximityLightSensorResults.class);
    private ShadowSensorManager sensors;
    private Sensor proximity;
    private Sensor light;

    @Before
    public void setUp() {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(proximity);
        sensors.addSensor(light);
    }

    private void send(Sensor sensor, float value) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{value}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bothReadingsChangingPassesTheTest() throws Exception {
        ActionInputsWithTimeout inputs = new ActionInputsWithTimeout();
        inputs.timeout = 60000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProximityLightSensorActionActivityHolder.class)
                .putExtra("ActionInputsWithTimeout", inputs);
        ProximityLightSensorActionActivityHolder holder =
                Robolectric.buildActivity(ProximityLightSensorActionActivityHolder.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        send(proximity, 5f);
        send(light, 100f);
        send(proximity, 0f);
        assertNull(recorder.received);
        send(light, 10f);

        ProximityLightSensorResults results = recorder.received;
        assertTrue(results.proximityNear);
        assertTrue(results.lightOn);
        assertFalse(results.getLogicalFail());
        assertTrue(holder.isFinishing());
    }
}
