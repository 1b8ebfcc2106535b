package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import unnamed.MotionSensorsResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The motion test on a phone with an accelerometer only: shaking on every axis, or tilting the ball round the maze. */
@RunWith(RobolectricTestRunner.class)
public class MotionSensorActionActivityHolderTest {

    private ShadowSensorManager sensors;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void accelerometerOnly() {
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
    }

    @Test
    public void shakingOnEveryAxisPasses() throws Exception {
        ScreenRun run = ScreenRun.start(1600, ActionFlags.EMPTY, "16006", "shake");
        run.screen(MotionSensorActionActivityHolder.class);
        Thread.sleep(100);
        for (float value : new float[]{-2f, 2f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{value, value, value}).build());
        }

        JSONObject json = run.result().getJSONObject("checkMotionSensors");
        assertEquals("true", json.getString("isAccelerometerSupported"));
        assertEquals("true", json.getString("hasAccelerometerTestSucceeded"));
        assertEquals("false", json.getString("isGyroscopeSupported"));
        assertEquals("false", json.getString("timedOut"));
    }

    private void tilt(float x, float y) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{x, y, 9.8f}).build());
        }
        Thread.sleep(50);
    }

    @Test
    public void tiltingTheBallRoundTheMazeReachesTheTarget() throws Exception {
        ScreenRun run = ScreenRun.start(1600, ActionFlags.EMPTY);
        run.screen(MotionSensorActionActivityHolder.class);
        Thread.sleep(100);
        tilt(-10f, 0f);
        tilt(0f, 10f);
        tilt(10f, 0f);
        tilt(0f, -10f);

        assertEquals("false", run.result().getJSONObject("checkMotionSensors").getString("timedOut"));
        assertTrue(((MotionSensorsResults) run.activity.action.actionResults).extraResult);
    }

    @Test
    public void aPhoneWithAGyroscopeOnlyKeepsTheTiltScreenOpen() throws Exception {
        sensors.removeSensor(accelerometer);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        ScreenRun run = ScreenRun.start(1600, ActionFlags.EMPTY);
        MotionSensorActionActivityHolder holder = run.screen(MotionSensorActionActivityHolder.class);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(holder.isFinishing());
        holder.findViewById(R.id.skip_button).performClick(); // the user leaves the test
        run.error();
    }

    @Test
    public void skipCancelsTheTest() throws Exception {
        ScreenRun run = ScreenRun.start(1600, ActionFlags.EMPTY, "16006", "shake");
        run.screen(MotionSensorActionActivityHolder.class).findViewById(R.id.skip_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("action_canceled", run.error());
    }
}
