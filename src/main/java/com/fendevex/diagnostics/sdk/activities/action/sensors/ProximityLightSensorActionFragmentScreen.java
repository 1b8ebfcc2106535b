/*
 * Runs the proximity and light sensor check: on resume it registers listeners for whichever of the
 * two default sensors exist and waits for each to report a reading different from its first one.
 * Each sensor's done flag starts true, so a missing sensor counts as finished, and onComplete
 * reports once both flags are true. Results reach the hosting ResultListener by three routes:
 * onSkipped when the check completes or no sensor exists, onFailed when the timer fires, and
 * onSucceeded when the skip button cancels. A static results object, set by newInstance, is the
 * one filled and reported.
 */
package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseFragmentActionUI;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.dordefen.bonsai.Bonsai;

import unnamed.ProximityLightSensorResults;

public class ProximityLightSensorActionFragmentScreen extends BaseFragmentActionUI<ProximityLightSensorResults>
        implements SensorEventListener, Button.OnClickListener {
    final private String tag = "ProximityLightSensorActionFragmentScreen";
    private ActionInputsWithTimeout inputs;
    /**
     * Static, so it is shared by every instance; newInstance overwrites it, and all handlers write
     * into whichever object was passed last.
     */
    private static ProximityLightSensorResults results = new ProximityLightSensorResults();
    private BaseGenericActionParameters params;

    private Button skipButton;

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private Sensor lightSensor;
    /**
     * Float.MAX_VALUE marks that no reading has arrived yet; the first reading becomes the
     * baseline.
     */
    private final float unsetValue = Float.MAX_VALUE;
    private float proximityValue = unsetValue;
    private float lightValue = unsetValue;
    /**
     * Start true so that a sensor absent on the device never holds up onComplete; onResume clears
     * the flag only for sensors it registers.
     */
    private volatile boolean proximityDone = true;
    private volatile boolean lightDone = true;

    public ProximityLightSensorActionFragmentScreen() {
        super();
    }

    public static ProximityLightSensorActionFragmentScreen newInstance(
            ActionInputsWithTimeout actionInput, ProximityLightSensorResults r, BaseGenericActionParameters params) {
        // The results are kept in the static field rather than in the arguments Bundle.
        results = r;
        ProximityLightSensorActionFragmentScreen fragment = new ProximityLightSensorActionFragmentScreen();
        Bundle args = new Bundle();
        args.putParcelable("ActionInputsWithTimeout", actionInput);
        args.putParcelable("parameters", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys have to match the ones newInstance writes.
        this.inputs = getArguments().getParcelable("ActionInputsWithTimeout");
        this.params = getArguments().getParcelable("parameters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bonsai.d(tag, "onCreateView");
        if (container == null)
            Bonsai.d(tag, "container == null");

        rootView = inflater.inflate(
                R.layout.celle__layout_position_test_fragment, container, false);

        skipButton = (Button)rootView.findViewById(R.id.skip_button);
        skipButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager = ((SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE));
        ((TextView) rootView.findViewById(R.id.position_info_text)).setText(params.description);

        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // With neither sensor present, the result is a logical fail reported at once through
        // onResultReceived and so onSkipped; both blocks below are then skipped.
        if (proximitySensor == null && lightSensor == null) {
            results.setLogicalFail(true);
            onResultReceived(results);
        }
        if (proximitySensor != null) {
            // proximityFar and lightDetected are set as soon as the sensor exists; proximityNear
            // and lightOn are set only when a reading changes.
            results.proximityFar = true;
            // Each resume registers again and clears the done flag, while a baseline value stored
            // during an earlier resume is kept.
            proximityDone = false;
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_UI);
            Bonsai.i(tag, "start proximity listener");
        }
        if (lightSensor != null) {
            results.lightDetected = true;
            lightDone = false;
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_UI);
            Bonsai.i(tag, "start light listener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // Unregisters every sensor for this listener; onResume registers them again.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public long getDelayMillis() {
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        // Timeout path: listening stops, timedOut is set, and onFailed leads the host through
        // handleFailed.
        sensorManager.unregisterListener(this);
        results.timedOut = true;
        resultListener.onFailed(0, results);
    }

    @Override
    public void cancelAction() {
        // User skip: sets hasUserCanceled and reports through onSucceeded, which the host treats
        // as a cancel.
        sensorManager.unregisterListener(this);
        results.hasUserCanceled = true;
        resultListener.onSucceeded(0, results);
    }

    @Override
    public void onResultReceived(ProximityLightSensorResults results) {
        // The parameter shadows the static field, though every caller here passes that field.
        super.onResultReceived(results);
        sensorManager.unregisterListener(this);
        resultListener.onSkipped(0, results);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Events from any other sensor type are ignored.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            handleProximityEvent(sensorEvent);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
            handleLightEvent(sensorEvent);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //Do nothing
    }

    private void handleProximityEvent(SensorEvent sensorEvent) {
        Bonsai.i(tag, "onProximityChanged: " + sensorEvent.values[0]);
        // Example: readings of 5.0 and then 5.0 leave it waiting; a later 0.0 differs from the 5.0
        // baseline, so proximityNear is set. Only this sensor is unregistered, so the light sensor
        // keeps running.
        if (proximityValue == unsetValue) {
            proximityValue = sensorEvent.values[0];
        } else {
            if (proximityValue != sensorEvent.values[0]) {
                sensorManager.unregisterListener(this, proximitySensor);
                results.proximityNear = true;
                proximityDone = true;
                onComplete();
            }
        }
    }

    private void handleLightEvent(SensorEvent sensorEvent) {
        Bonsai.i(tag, "onLightChanged: " + sensorEvent.values[0]);
        if (lightValue == unsetValue) {
            lightValue = sensorEvent.values[0];
        } else {
            // Same baseline rule as proximity: any change, up or down, sets lightOn.
            if (lightValue != sensorEvent.values[0]) {
                sensorManager.unregisterListener(this, lightSensor);
                results.lightOn = true;
                lightDone = true;
                onComplete();
            }
        }
    }

    /**
     * synchronized because both handlers call it; the result is reported only once both flags are
     * true.
     */
    private synchronized void onComplete() {
        Bonsai.d(tag, "analyzeResults mProxHasFinished? " + proximityDone + ", mLightHasFinished? " + lightDone);
        if (proximityDone && lightDone) {
            onResultReceived(results);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == skipButton) {
            cancelAction();
        }
    }
}
