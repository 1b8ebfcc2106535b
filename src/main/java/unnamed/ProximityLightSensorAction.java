/*
 * Runs the proximity and light sensor test through its holder activity, after checking that at
 * least one of the two sensors exists. It uses the generic ActionInputsWithTimeout as its inputs
 * and passes them to the screen in the intent payload. While registered on EventBus, it logs and
 * submits the ProximityLightSensorResults event the screen posts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.sensors.ProximityLightSensorActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class ProximityLightSensorAction extends ActionUI<ActionInputsWithTimeout, ProximityLightSensorResults> {

    private final String actionName = "ProximityLightSensorAction";

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return ProximityLightSensorActionActivityHolder.class;
    }

    @Override
    protected void cancelAction() {

    }

    /**
     * Rejects the action as not supported only when both default sensors are null; a device with a
     * light sensor but no proximity sensor still passes.
     */
    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        final SensorManager sensorManager = (SensorManager) DiagnosticsSDK.getContext()
                .getSystemService(Context.SENSOR_SERVICE);
        final Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        final Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        if (proximitySensor == null && lightSensor == null) {
            Bonsai.i(actionName, "preActionChecks failed - Proximity & Light sensors are not supported");
            throw new NotSupportedActionException(AtomicActivityError.SENSORS_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        // No action-specific input type is needed, so the shared timeout-bearing inputs are parsed
        // directly.
        actionInputs = new ActionInputsWithTimeout(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // onEvent receives posted results only between this registration and the unregister in
        // onFinishAction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    // EventBus method
    @Override
    public void onEvent(ProximityLightSensorResults results) {
        Bonsai.d(actionName, "results:" + results.lightDetected + " " + results.proximityFar + " " +
                results.lightOn + " " + results.proximityNear);
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        Intent extras = new Intent();
        // The key is the input class name, ActionInputsWithTimeout, not the action name; anything
        // reading the payload must use that key.
        extras.putExtra("ActionInputsWithTimeout", actionInputs);
        return extras;
    }

    @Override
    protected Long getTimeEstimation() {
        // A fixed estimate of 10 * 1000 = 10000.
        return 10 * 1000L;
    }
}
