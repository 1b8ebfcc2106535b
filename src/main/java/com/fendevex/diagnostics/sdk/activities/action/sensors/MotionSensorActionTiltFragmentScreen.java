/*
 * Tilt variant: it uses the same x and y thresholds as the shake test, but lower z thresholds, and
 * it moves a SensorsView with accelerometer x and y values, where any value under 3 in size counts
 * as 0. Accelerometer readings move the view while tracking is on. Readings routed to
 * handleGyroscope, which are gravity sensor readings, move it once tracking is off. A true result
 * from moveBy sets extraResult and ends the run through onResultReceived. A device with none of
 * the three sensors ends the run in onResume.
 */
package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.os.Bundle;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.sensors.MotionSensorsInputs;

import unnamed.MotionSensorsResults;
import unnamed.SensorReading;

public class MotionSensorActionTiltFragmentScreen extends MotionSensorActionBaseFragment {

	/**
	 * The x and y values also serve as the dead zone that updateSensorsView applies.
	 */
	private static final float[] accelThresholds = new float[] { 3f, 3f, 0.1f };
	private static final float[] gravityThresholds = new float[] { 40f, 40f, 10f };
	private SensorsView sensorsView;
	private boolean tracking;

	public static MotionSensorActionTiltFragmentScreen newInstance(MotionSensorsInputs inputs, MotionSensorsResults result,
			BaseGenericActionParameters baseParameters) {

		MotionSensorActionTiltFragmentScreen.result = result;
		// Cleared here so that only a true result from moveBy in updateSensorsView sets it.
		MotionSensorActionTiltFragmentScreen.result.extraResult = false;

		final MotionSensorActionTiltFragmentScreen fragment = new MotionSensorActionTiltFragmentScreen();

		// Supply input as an arguments.
		final Bundle args = new Bundle();
		args.putParcelable("BaseGenericActionParameters", baseParameters);
		args.putParcelable("MotionSensorsInputs", inputs);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Looked up from the base fragment's root view on every resume.
		sensorsView = (SensorsView) rootView.findViewById(R.id.sensors_view);

		if (accelerometer != null) {

			// Tracking is turned on only when an accelerometer exists. Otherwise the view moves
			// only through handleGyroscope.
			tracking = true;
		}

		// Ends at once when none of the motion sensors exist.
		if ((accelerometer == null) && (gravitySensor == null) && (gyroscope == null)) {
			onResultReceived(result);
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

		if (tracking) {
			updateSensorsView(sensorReading.values[0], sensorReading.values[1]);
		}
	}

	@Override
	public void handleGyroscope(SensorReading sensorReading) {
		super.handleGyroscope(sensorReading);

		// Tracking turns off when accelMin[0] rounds to 0 and gyroValues[0] rounds below 0. For
		// example, -0.4 rounds to 0 and -0.6 rounds to -1.
		if ((accelMin != null) && (Math.round(accelMin[0]) == 0) && (Math.round(gyroValues[0]) < 0)) {

			tracking = false;
		}

		if (!tracking) {

			updateSensorsView(sensorReading.values[0], sensorReading.values[1]);
		}
	}

	/**
	 * Values under 3 in size become 0 before rounding. For example, x of 2.5 gives 0, x of -4.2
	 * gives -4, and y of exactly 3.0 passes through as 3.
	 */
	private void updateSensorsView(float xValue, float yValue) {
		float sensorsViewXValue = Math.abs(xValue) < accelThresholds[0] ? 0 : xValue;
		float sensorsViewYValue = !(Math.abs(yValue) < accelThresholds[1]) ? yValue : 0;

		// The first true result from moveBy ends the test as passed, reporting through
		// onResultReceived.
		if (sensorsView.moveBy(Math.round(sensorsViewXValue), Math.round(sensorsViewYValue))) {

			result.extraResult = true;
			onResultReceived(result);
		}
	}
}
