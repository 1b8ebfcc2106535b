/*
 * Base for the two motion test fragments. It reads the accelerometer, gyroscope and gravity sensor
 * and sets flags on a static MotionSensorsResults when per-axis value ranges, or a SensorUtil
 * check, cross thresholds supplied by subclasses. onResume starts a looper thread and registers
 * the listeners. onSensorChanged wraps each event in a SensorReading and posts it to that thread's
 * Handler, which dispatches by sensor type. The timer, the skip button and onResultReceived each
 * stop the thread and unregister the listeners before reporting through onFailed, onSucceeded or
 * onSkipped.
 */
package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseFragmentActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.action.sensors.MotionSensorsInputs;
import com.dordefen.bonsai.Bonsai;

import unnamed.MotionSensorsResults;
import unnamed.SensorReading;
import unnamed.SensorUtil;

public abstract class MotionSensorActionBaseFragment extends BaseFragmentActionUI<MotionSensorsResults> implements SensorEventListener, android.view.View.OnClickListener {

	/**
	 * This field is static, so it is shared by every instance of both subclasses. Their
	 * newInstance replaces it, and all flags from a run are written into it.
	 */
	public static MotionSensorsResults result = new MotionSensorsResults();

	/**
	 * It is written on the sensor thread and read in onSensorChanged on the listener's thread, so
	 * it is volatile.
	 */
	private volatile Handler handler;
	private MotionSensorsInputs inputs;
	/**
	 * getGravitySensor fills this by reflection. If that lookup throws, it keeps its default of 0.
	 */
	private int gravityType;
	private Button skipButton;
	protected SensorManager sensorManager;
	protected Sensor accelerometer;
	protected Sensor gyroscope;
	protected Sensor gravitySensor;

	/**
	 * Running per-axis extremes, starting at zero. The maximum therefore never drops below 0 and
	 * the minimum never rises above 0.
	 */
	protected float[] accelMin;
	private float[] accelMax;
	protected float[] gyroValues;
	private float[] gravityMin;
	private float[] gravityMax;

	private Thread sensorThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inputs = getArguments().getParcelable("MotionSensorsInputs");

		sensorManager = (SensorManager) DiagnosticsSDK.getContext().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		// This must come after sensorManager is set, because getGravitySensor uses it and also
		// fills gravityType.
		gravitySensor = getGravitySensor();

		accelMax = new float[] { 0, 0, 0 };
		accelMin = new float[] { 0, 0, 0 };

		gyroValues = new float[] { 0, 0, 0 };

		gravityMax = new float[] { 0, 0, 0 };
		gravityMin = new float[] { 0, 0, 0 };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bonsai.d(this.getClass().getSimpleName(), "onCreateView");

		if (container == null) {
			Bonsai.d(this.getClass().getSimpleName(), "container == null");
		}

		rootView = (View) inflater.inflate(R.layout.celle__layout_motion_sensor_fragment, container, false);

		skipButton = (Button) rootView.findViewById(R.id.skip_button);
		skipButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The handler is created on the new thread, so readings that arrive before it exists are
		// dropped.
		startSensorThread();

		// Each sensor that exists sets its presence flag before any reading arrives. The gravity
		// sensor sets rotationResult.
		if (accelerometer != null) {
			result.accelerometerResult = true;
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
			Bonsai.i(this.getClass().getSimpleName(), "start accelerometer listener");
		}

		if (gravitySensor != null) {
			result.rotationResult = true;
			sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI);
			Bonsai.i(this.getClass().getSimpleName(), "start gravity listener");
		}

		if (gyroscope != null) {
			result.gyroscopeResult = true;
			sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
			Bonsai.i(this.getClass().getSimpleName(), "start gyroscope listener");
		}
	}

	/**
	 * Returns the per-axis accelerometer range thresholds that checkAccelerometerThreshold reads
	 * on every reading.
	 */
	public abstract float[] onComplete();

	/**
	 * Returns the per-axis thresholds that checkGravityThreshold compares against the ranges of
	 * values converted in handleGravity.
	 */
	public abstract float[] getGravityThresholds();

	@Override
	public void onPause() {
		super.onPause();

		stopSensorThread();
	}

	@Override
	public long getDelayMillis() {
		return inputs.timeout;
	}

	@Override
	public void onTimerFired() {
		stopSensorThread();

		// A timeout flags timedOut and reports through onFailed.
		result.timedOut = true;
		resultListener.onFailed(0, result);
	}

	@Override
	public void cancelAction() {
		stopSensorThread();

		// The skip button comes here: it flags hasUserCanceled and reports through onSucceeded.
		result.hasUserCanceled = true;
		resultListener.onSucceeded(0, result);
	}

	@Override
	public void onResultReceived(MotionSensorsResults result) {
		// The parameter shadows the static field, and resultListener receives the object that was
		// passed in.
		super.onResultReceived(result);

		stopSensorThread();
		resultListener.onSkipped(0, result);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A local copy keeps the null check and its use on the same Handler, even if the field
		// changes in between.
		final Handler currentHandler = handler;
		if (currentHandler == null) {
			return;
		}
		SensorReading sensorReading = new SensorReading(event);
		Message message = currentHandler.obtainMessage();
		message.obj = sensorReading;
		currentHandler.sendMessage(message);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void handleAccelerometer(SensorReading reading) {
		// The range check runs only until gravityResult is set. After that, accelerometer readings
		// stop updating accelMin and accelMax.
		if (!result.gravityResult)
			if (checkAccelerometerThreshold(reading.values[0], reading.values[1], reading.values[2])) {
				result.gravityResult = true;
			}
	}

	protected void handleGravity(SensorReading reading) {
		// Scales each value by 180 / 3.14, so a reading of 1.0 becomes about 57.3. The converted
		// values feed the range check that sets linearAccelerationResult.
		final float x = (180 * reading.values[0]) / 3.14f;
		final float y = (180 * reading.values[1]) / 3.14f;
		final float z = (180 * reading.values[2]) / 3.14f;

		if (!result.linearAccelerationResult)
			if (checkGravityThreshold(x, y, z)) {
				result.linearAccelerationResult = true;
			}
	}

	protected void handleGyroscope(SensorReading reading) {
		// stepResult is set the first time SensorUtil.checkGravitySensor(9, reading) returns true.
		if (!result.stepResult)
			if (SensorUtil.checkGravitySensor(9, reading)) {
				result.stepResult = true;
			}
	}

	@SuppressLint("HandlerLeak")
	private void startSensorThread() {
		sensorThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The Handler must be created after Looper.prepare so that it binds to this
				// thread. Looper.loop then blocks until stopSensorThread quits the looper.
				Looper.prepare();
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						if (msg != null && msg.obj != null && msg.obj instanceof SensorReading) {

							SensorReading sensorReading = (SensorReading) msg.obj;
							// Accelerometer readings go to handleAccelerometer, gyroscope readings
							// to handleGravity, and gravity sensor readings to handleGyroscope.
							if (sensorReading.sensorType == Sensor.TYPE_ACCELEROMETER) {
								handleAccelerometer(sensorReading);
							} else if (sensorReading.sensorType == Sensor.TYPE_GYROSCOPE) {
								handleGravity(sensorReading);
							} else if (sensorReading.sensorType == gravityType) {
								handleGyroscope(sensorReading);
							}

							else {
								Bonsai.d(getClass().getSimpleName(), "unknown sensor type!");
							}
						}
					}
				};
				Looper.loop();
			}
		});
		sensorThread.start();
	}

	private void stopSensorThread() {
		// Quitting the looper ends loop() and so the thread. Unregistering stops new events from
		// reaching onSensorChanged.
		handler.getLooper().quit();
		sensorManager.unregisterListener(this);
	}

	/**
	 * Tries to detect shakes
	 */
	private boolean checkAccelerometerThreshold(float x, float y, float z) {
		boolean success = false;

		// keep the acceleration maximums
		if (x > accelMax[0])
			accelMax[0] = x;
		if (y > accelMax[1])
			accelMax[1] = y;
		if (z > accelMax[2])
			accelMax[2] = z;

		// keep the acceleration minimums
		if (x < accelMin[0])
			accelMin[0] = x;
		if (y < accelMin[1])
			accelMin[1] = y;
		if (z < accelMin[2])
			accelMin[2] = z;

		final float thresholds[] = onComplete();

		// if the define <thresholds> are reached, then there probably was a
		// shake
		if ((accelMax[0] - accelMin[0]) > thresholds[0] && (accelMax[1] - accelMin[1]) > thresholds[1] && (accelMax[2] - accelMin[2]) > thresholds[2]) {
			success = true;
		}

		return success;
	}

	/**
	 * Same range test as the accelerometer check, but on converted values: with a threshold of 40,
	 * a span from -25 to 20 on an axis (range 45) passes that axis.
	 */
	private boolean checkGravityThreshold(float x, float y, float z) {
		boolean success = false;

		if (x > gravityMax[0])
			gravityMax[0] = x;
		if (y > gravityMax[1])
			gravityMax[1] = y;
		if (z > gravityMax[2])
			gravityMax[2] = z;

		if (x < gravityMin[0])
			gravityMin[0] = x;
		if (y < gravityMin[1])
			gravityMin[1] = y;
		if (z < gravityMin[2])
			gravityMin[2] = z;

		final float thresholds[] = getGravityThresholds();

		if ((gravityMax[0] - gravityMin[0]) > thresholds[0] && (gravityMax[1] - gravityMin[1]) > thresholds[1] && (gravityMax[2] - gravityMin[2]) > thresholds[2]) {
			success = true;
		}

		return success;
	}

	/**
	 * Returns null when the gravity sensor is missing or the reflective lookup throws.
	 */
	private Sensor getGravitySensor() {
		Sensor sensor = null;
		try {
			// Sensor.TYPE_GRAVITY is read by reflection
			gravityType = Sensor.class.getField("TYPE_GRAVITY").getInt(null);
			sensor = sensorManager.getDefaultSensor(gravityType);
		} catch (Exception e) {
			Bonsai.e("MotionSensorActionBaseFragment", "getGravitySensor", e);
		}
		return sensor;
	}

	@Override
	public void onClick(View v) {
		// Only the skip button is handled. It ends the test as a user cancel.
		if (v == skipButton) {
			cancelAction();
		}
	}
}
