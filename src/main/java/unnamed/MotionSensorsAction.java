/*
 * Runs the motion sensor test through its holder activity, after first confirming that the device
 * has at least one of the accelerometer, gyroscope or gravity sensor. Parsed MotionSensorsInputs
 * go to the screen via the intent payload. The screen's MotionSensorsResults event is logged and
 * submitted while the action is registered on EventBus. The inputs' tiltMode flag also decides the
 * time estimate.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.sensors.MotionSensorActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.sensors.MotionSensorsInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class MotionSensorsAction extends ActionUI<MotionSensorsInputs, MotionSensorsResults> {

    private final String actionName = "MotionSensorsAction";

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return MotionSensorActionActivityHolder.class;
    }

    @Override
    protected void cancelAction() {

    }

    /**
     * Runs the base checks first, then looks up each default sensor; the action is rejected as not
     * supported only when all three are absent. For example, a device with a gyroscope but no
     * accelerometer or gravity sensor passes.
     */
    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        final SensorManager sensorManager = (SensorManager) DiagnosticsSDK.getContext()
                .getSystemService(Context.SENSOR_SERVICE);
        final Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        final Sensor gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        // The gravity sensor type is looked up by reflection, as it may be missing
        final Sensor gravitySensor = findGravitySensor(sensorManager);

        if (accelerometerSensor == null && gyroscopeSensor == null && gravitySensor == null) {
            Bonsai.i(actionName, "preActionChecks failed - non of the motion sensors are available");
            throw new NotSupportedActionException(AtomicActivityError.SENSORS_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new MotionSensorsInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // Must stay paired with the unregister in onFinishAction; onEvent gets results only in
        // between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    // EventBus method
    @Override
    public void onEvent(MotionSensorsResults results) {
        Bonsai.d(actionName, "results:" + results.gravityResult + " " + results.accelerometerResult + " " +
                results.stepResult + " " + results.rotationResult + " " + results.linearAccelerationResult +
                " " + results.gyroscopeResult);
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        Intent extras = new Intent();
        extras.putExtra("MotionSensorsInputs", actionInputs);

        return extras;
    }

    /**
     * Reads the TYPE_GRAVITY constant by name and asks for the default sensor of that type. Any
     * failure, such as the field not existing, is logged and yields null, which the caller treats
     * as no gravity sensor.
     */
    private Sensor findGravitySensor(SensorManager sensorManager) {
        Sensor gravitySensor = null;
        try {
            Class<?> cSensor = Sensor.class;
            java.lang.reflect.Field fieldSensor = cSensor.getField("TYPE_GRAVITY");
            // getInt(null) works because the field is static, so no Sensor instance is needed.
            int typeGravity = fieldSensor.getInt(null);
            gravitySensor = sensorManager.getDefaultSensor(typeGravity);
        } catch (Exception e) {
            Bonsai.e(actionName, "error", e);
        }
        return gravitySensor;
    }

    /**
     * Casts actionInputs, so parseInputValues must already have set it. tiltMode true gives 10 *
     * 1000 = 10000; false gives 30 * 1000 = 30000.
     */
    @Override
    protected Long getTimeEstimation() {
        return ((MotionSensorsInputs) actionInputs).tiltMode ? 10 * 1000L : 30 * 1000L;
    }
}
