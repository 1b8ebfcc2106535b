package com.dordefen.yosoku.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * @class DeviceIdHelper
 * 
 * @brief Class for managing the device ID.
 */
public class DeviceIdHelper {

	private static TelephonyManager telephonyManager;

	/**
	 * Returns the device ID.
	 * */
	public static String getDeviceId() {
		// initTelephony must be called first, otherwise this throws NullPointerException.
		return telephonyManager.getDeviceId();
	}

	/** 
	 * Creates telephony manager with current context.
	 * */
	public static void initTelephony(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
