package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

/**
 * Static helpers that read and write the system, secure and global settings tables through one
 * shared resolver taken from the SDK context.
 */
public class SettingsHelper {

	public static final Uri SYSTEM_URI;
	public static final Uri SECURE_URI;
	public static final Uri GLOBAL_URI;
	public static final ContentResolver resolver;
	public static final String[] projection;

	static {
		SYSTEM_URI = android.provider.Settings.System.CONTENT_URI;
		SECURE_URI = android.provider.Settings.Secure.CONTENT_URI;
		GLOBAL_URI = Uri.parse("content://settings/global");
		// Resolved once at class load, so the SDK context must already be available before any
		// member of this class is first touched.
		resolver = DiagnosticsSDK.getContext().getContentResolver();
		// Every query returns only the name and value columns; the lookup helpers read both by
		// column name.
		projection = new String[] { android.provider.Settings.System.NAME, android.provider.Settings.System.VALUE };
	}

	public static boolean isAirplaneModeOn() {
		String value;
		// Before API 17 airplane mode lived in the system table; from 17 on it is read from the
		// global table.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			value = getSystemSettingValue(Settings.Global.AIRPLANE_MODE_ON);
		} else {
			value = getGlobalSettingValue(Settings.Global.AIRPLANE_MODE_ON);
		}
		// Only the exact string "1" counts as on; a missing setting or any other value reads as
		// off.
		return value != null && value.equals("1");
	}

	public static boolean setAirplaneMode(Boolean flag) {
		boolean result = false;

		// From API 17 on nothing is written and no broadcast is sent, so this returns false there.
		if (Build.VERSION.SDK_INT < 17) {
			result = putSettingValue(Settings.Global.AIRPLANE_MODE_ON, flag ? "1" : "0");

			// Writing the setting alone does not switch the radios; the broadcast with the new
			// state tells the system to apply it.
			Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
			intent.putExtra("state", flag);
			DiagnosticsSDK.getContext().sendBroadcast(intent);
		}

		return result;
	}

	public static boolean isLegacySettingsApi() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/**
	 * Replaces the specified system setting name with the value in the resolver
	 * (check if the name exists first and if true perform update, otherwise returns false).
	 * 
	 * @param name
	 * 			the setting name you want to get data in resolver 
	 * @param value
	 *            the setting value you want to update in resolver
	 * @return
	 *            boolean- whether the value was updated in resolver
	 */
	public static Boolean putSettingValue(String name, String value) {
		// default to false if cursor is null or data present in cursor cannot be fetched
		Boolean result = false;

		Cursor cursor = null;
		try {
			// The whole system table is loaded and scanned by hand; the name match ignores case,
			// while the update below matches the name exactly.
			cursor = resolver.query(SYSTEM_URI, projection, null, null, null);

			// retrieve data from cursor
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String nameVal = cursor.getString(cursor.getColumnIndex("name"));

					// A row with a null name would throw here; the catch below turns that into a
					// false result.
					while (!nameVal.equalsIgnoreCase(name)) {
						cursor.moveToNext();
						if (cursor.isAfterLast())
							break;
						nameVal = cursor.getString(cursor.getColumnIndex("name"));
					}

					// check if name exists in resolver
					if (!cursor.isAfterLast()) {
						ContentValues values = new ContentValues();
						values.put("value", value);

						// True only when the provider reports at least one changed row; a name
						// that is not in the table is never inserted.
						result = resolver.update(SYSTEM_URI, values, "name = ?", new String[] { name }) != 0;
					}
				}
			}
		} catch (Exception e) {
			Bonsai.d("", "updateSystemSettingValue()  Exception: ", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * If the setting does not exist null will be returned.
	 * 
	 * @param name
	 *            the settings name
	 * @return the setting value or null
	 */
	public static String getSystemSettingValue(String name) {
		String result = null;

		Cursor cursor = resolver.query(SYSTEM_URI, projection, null, null, null);

		if (cursor != null) {
			result = findSettingValue(cursor, name);
			cursor.close();
		}

		return result;
	}

	/**
	 * If the setting does not exist null will be returned.
	 * 
	 * @param name
	 *            the settings name
	 * @return the setting value or null
	 */
	public static String getSecureSettingValue(String name) {
		String result = null;

		Cursor cursor = resolver.query(SECURE_URI, projection, null, null, null);

		if (cursor != null) {
			result = findSettingValue(cursor, name);
			cursor.close();
		}

		return result;
	}

	/**
	 * If the setting does not exist null will be returned.
	 * 
	 * @param name
	 *            the settings name
	 * @return the setting value or null
	 */
	public static String getGlobalSettingValue(String name) {
		String result = null;

		// Before API 17 there is no global table, so this always returns null there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Cursor cursor = resolver.query(GLOBAL_URI, projection, null, null, null);

			if (cursor != null) {
				result = findSettingValue(cursor, name);
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Scans the cursor for a name that matches while ignoring case, and returns its value or null.
	 * The caller keeps ownership of the cursor and closes it.
	 */
	private static String findSettingValue(Cursor cursor, String name) {
		String result = null;
		// On an empty cursor the read below fails, because there is no current row.
		cursor.moveToFirst();

		String nameVal = cursor.getString(cursor.getColumnIndex(android.provider.Settings.System.NAME));
		while (!nameVal.equalsIgnoreCase(name)) {
			cursor.moveToNext();
			if (cursor.isAfterLast())
				break;
			nameVal = cursor.getString(cursor.getColumnIndex(android.provider.Settings.System.NAME));
		}

		if(!cursor.isAfterLast()) {
			result = cursor.getString(cursor.getColumnIndex(android.provider.Settings.System.VALUE));
		}

		return result;
	}

	public static InversionState getColorInversionState() {
		// -99 means the key is missing. Each fallback key is tried only when the one before it is
		// absent.
		int result = Settings.Secure.getInt(resolver, "accessibility_color_invert_enabled", -99);
		if (result == -99) {
			result = Settings.Secure.getInt(resolver, "accessibility_display_inversion_enabled", -99);
			if (result == -99) {
				result = Settings.System.getInt(resolver, "high_contrast", -99);
			}
		}

		if (result == -99) { // high contrast feature is not available
			return InversionState.FEATURE_NOT_AVAILABLE;
		} else if (result == 1) {
			return InversionState.FEATURE_ACTIVATED;
		} else {
			return InversionState.FEATURE_DEACTIVATED;
		}
	}

	public enum InversionState {

		FEATURE_NOT_AVAILABLE(-99), FEATURE_DEACTIVATED(0), FEATURE_ACTIVATED(1);

		private int value;

		private InversionState(int value) {
			this.value = value;
		}
	}

}
