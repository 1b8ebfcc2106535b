/*
 * Shake variant: it needs a range above 3 on every accelerometer axis and above 40 on every
 * converted axis, and it ends the run when three pending flags are all true. Each flag starts
 * true, and onResume clears the flag of each sensor that exists. The flags are set back by the
 * handlers: accelerometerPending by handleAccelerometer, gyroPending by handleGravity and
 * gravityPending by handleGyroscope, each once its result flag is set. analyzeResults then calls
 * onResultReceived when all three are true.
 */
package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.os.Bundle;

import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.sensors.MotionSensorsInputs;
import com.dordefen.bonsai.Bonsai;

import unnamed.MotionSensorsResults;
import unnamed.SensorReading;

public class MotionSensorActionShakeFragmentScreen extends MotionSensorActionBaseFragment {

	private final String tag = "MotionSensorActionFragmentScreen";

	private static final float[] accelThresholds = new float[] { 3f, 3f, 3f };
	private static final float[] gravityThresholds = new float[] { 40f, 40f, 40f };

	/**
	 * True means this path is not awaited, either because it succeeded or because its sensor is
	 * missing.
	 */
	private boolean accelerometerPending = true;
	private boolean gravityPending = true;
	private boolean gyroPending = true;

	public static MotionSensorActionShakeFragmentScreen newInstance(MotionSensorsInputs inputs, MotionSensorsResults result,
			BaseGenericActionParameters baseParameters) {

		// Replaces the static result shared by both subclasses, so this run's flags are written
		// into the caller's object.
		MotionSensorActionShakeFragmentScreen.result = result;

		final MotionSensorActionShakeFragmentScreen fragment = new MotionSensorActionShakeFragmentScreen();

		// Supply input as an arguments.
		final Bundle args = new Bundle();
		// The base fragment's onCreate reads MotionSensorsInputs back from these arguments.
		args.putParcelable("BaseGenericActionParameters", baseParameters);
		args.putParcelable("MotionSensorsInputs", inputs);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onResume() {
		// super.onResume runs first, so the thread is started and the listeners are registered
		// before the flags are cleared.
		super.onResume();

		if (accelerometer != null) {
			accelerometerPending = false;
		}

		if (gravitySensor != null) {
			gravityPending = false;
		}

		if (gyroscope != null) {
			gyroPending = false;
		}
	}

	@Override
	public float[] onComplete() {
		return accelThresholds;
	}

	@Override
	public float[] getGravityThresholds() {
		return gravityThresholds;
	}

	@Override
	public void handleAccelerometer(SensorReading sensorReading) {
		super.handleAccelerometer(sensorReading);

		if (result.gravityResult) {
			accelerometerPending = true;
			analyzeResults();
		}
	}

	@Override
	public void handleGravity(SensorReading sensorReading) {
		super.handleGravity(sensorReading);

		if (result.linearAccelerationResult) {
			gyroPending = true;
			analyzeResults();
		}
	}

	@Override
	public void handleGyroscope(SensorReading sensorReading) {
		super.handleGyroscope(sensorReading);

		if (result.stepResult) {
			gravityPending = true;
			analyzeResults();
		}
	}

	/**
	 * Without a gravity sensor, gravityPending stays true from its initializer. Handling then
	 * waits only on the accelerometer and gyroscope paths.
	 */
	private synchronized void analyzeResults() {
		Bonsai.d(tag, "analyzeResults - accelerometer finished? " + accelerometerPending + ", gravity finished? " + gravityPending
				+ ", gyro finished? " + gyroPending);

		if (accelerometerPending && gravityPending && gyroPending)
			onResultReceived(result);
	}
}
