package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * A simple way to check if the device is charging.
 * 
 * 
 */

public class BatteryChargingAction extends Action<Object, BatteryChargingResults> {
	private final long timeoutMs = 5000;
	private final String logTag = "BatteryChargingAction ";
	private BatteryChargingResults results = new BatteryChargingResults();
	private CountDownLatch latch;
	/**
	 * Receives the sticky battery intent immediately on registration, then later changes. Charging
	 * is true when plugged and status is charging or full; unplugging ends the wait early.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bonsai.i(logTag, "Battery receiver onReceive");

			if (intent != null) {
				// -1 default means "unknown", which isPluggedSource treats as not plugged.
				int pluggedType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

				if (isPluggedSource(pluggedType)) {
					int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
					results.charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

				} else {
					results.charging = false;
					Bonsai.d(logTag, "battery not charging, marking test as failed.");
					unregisterBatteryReceiver();
					if (latch != null)
						latch.countDown();
				}
			}
		}

	};

	/*
	 * Preforms a set of validations (pre condition) for this action. This
	 * method is called before the performAction method.
	 */
	@Override
	public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
		// The charger must be connected and the battery not full, otherwise the action fails
		// before performAction runs.
		super.preActionChecks();
		// Check for preconditions:
		// if charger is connected and battery full, throw an exception.
		// if charger is not plugged, throw an exception.
		Context context = DiagnosticsSDK.getContext();

		if (!isChargerConnected(context)) {
			Bonsai.i(logTag, "preActionChecks failed");
			throw new PreConditionActionException(AtomicActivityError.CHARGER_NOT_CONNECTED);
		}
		if (BatteryHelper2.isBatteryFull()) {
			Bonsai.i(logTag, "preActionChecks failed");
			throw new PreConditionActionException(AtomicActivityError.BATTERY_FULLY_CHARGED);
		}

	}

	/*
	 * Perform the battery charging action.
	 */
	@Override
	protected void performAction() throws Exception {

		// Created before registering so the receiver can always count it down.
		latch = new CountDownLatch(1);

		// register receiver
		DiagnosticsSDK.getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// wait up to 5 seconds before returning.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				latch.countDown();
			}

		}, timeoutMs);

			
			try {
				latch.await();
			} catch (Exception ex) {
				
			} finally {
				// Runs however the wait ends; unregisterBatteryReceiver tolerates being called
				// twice because it nulls the field.
				unregisterBatteryReceiver();
			}
		
					
		// Return results to base/UI class
		actionResults = results;
	}

	/*
	 * Cancels this action.
	 */
	@Override
	protected void onCancel() {
		// Releases performAction's wait so it returns with the current results.
		if (latch != null) {
			latch.countDown();
		}
	}

	private void unregisterBatteryReceiver() {
		try {
		if (batteryReceiver != null) {
			
				DiagnosticsSDK.getContext().unregisterReceiver(batteryReceiver);
			
			// Nulling prevents a second unregister and marks the receiver as gone for the rest of
			// this instance.
			batteryReceiver = null;
		}
	}
	catch (IllegalArgumentException e)
	{
		Bonsai.e(logTag, "unregisterReceiver()", e);
	}
}

	private boolean isChargerConnected(Context context) {
		// A null receiver just returns the current sticky battery intent without registering
		// anything.
		Intent i = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Stored as a side effect, so powerSource is set by preActionChecks even though only
		// charging is output.
		results.powerSource = i.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return isPluggedSource(results.powerSource);

	}

	private boolean isPluggedSource(int plugged) {
		// Whether the plugged value is one of
		// BatteryManager.BATTERY_PLUGGED_AC,
		// BatteryManager.BATTERY_PLUGGED_USB or
		// BatteryManager.BATTERY_PLUGGED_WIRELESS.
		return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB
			|| plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
	}
}
