package com.dordefen.yosoku.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * @class SettingsHelper
 * 
 * @brief Class for managing the common settings.
 * 
 */
public class SettingsHelper {

	/** Application context */
	private static Context context;

	/** Actual content resolver */
	private static ContentResolver resolver;

	/** local variable for SYSTEM_CONTENT_URI reference */
	public static final Uri SYSTEM_CONTENT_URI = Settings.System.CONTENT_URI;

	/** Global settings content uri */
	public static final Uri GLOBAL_CONTENT_URI = Uri
			.parse("content://settings/global");

	/**
	 * Settings projection, that will be used for the cursor that will look for
	 * settings with a specific name
	 * */
	public static final String[] SETTINGS_PROJECTION = new String[] {
			Settings.System.NAME, Settings.System.VALUE };

	/**
	 * Searches the setting value by given setting name.
	 * 
	 * @param cursor
	 * @param settingName
	 * @return setting value, or null if not found
	 */
	private static String findSettingValue(Cursor cursor, String settingName) {
		String value = null;

		// Assumes a non-empty cursor; on an empty one getString fails.
		cursor.moveToFirst();
		while (true) {
			String name = cursor.getString(cursor
					.getColumnIndex(Settings.System.NAME));
			// The name match ignores case; a null name throws here.
			if (name.equalsIgnoreCase(settingName))  {
				break;
			}
			cursor.moveToNext();
			// When the end is reached without a match, the cursor stays after the last row and
			// null is returned.
			if (cursor.isAfterLast()) {
				break;
			}
		}

		if (!cursor.isAfterLast()) {
			value = cursor.getString(cursor.getColumnIndex(Settings.System.VALUE));
		}

		return value;
	}

	/**
	 * Get the system setting for the specified setting name
	 * 
	 * @param settingName
	 * @return setting value if found
	 */
	public static String getSystemSetting(String settingName) {
		String value = null;
		Cursor cursor = resolver.query(SYSTEM_CONTENT_URI,
				SETTINGS_PROJECTION, null, null, null);
		if (cursor != null) {
			value = findSettingValue(cursor, settingName);
			cursor.close();
		}

		return value;
	}

	/**
	 * Initialises the context and the current content resolver
	 * 
	 * @param applicationContext
	 *            context
	 */
	public static void initContext(Context applicationContext) {
		context = applicationContext;
		// Must be called before any get method, because resolver stays null until then.
		resolver = context.getContentResolver();
	}

	/**
	 * Returns the global settings airplane mode status
	 * 
	 * @return true if airplane mode is ON
	 */
	public static boolean isAirplaneModeOn() {

		// Airplane mode moved from System to Global settings at API 17.
		boolean SDKversion = Build.VERSION.SDK_INT < 17;

		String value;
		if (SDKversion) {
			value = getSystemSetting("airplane_mode_on");
		} else {
			value = getGlobalSetting("airplane_mode_on");
		}

		return (value != null && value.equals("1"));
	}

	/**
	 * Get global setting for the specified setting name
	 * 
	 * @param settingName
	 * @return setting value if found
	 */
	public static String getGlobalSetting(String settingName) {
		String value = null;
		// Below API 17 there is no global settings table, so null is returned.
		if (Build.VERSION.SDK_INT >= 17) {
			Cursor cursor = resolver.query(GLOBAL_CONTENT_URI,
					SETTINGS_PROJECTION, null, null, null);
			if (cursor != null) {
				value = findSettingValue(cursor, settingName);
				cursor.close();
			}
		}

		return value;
	}

}
