/*
 * Helpers for GPS: checking the feature and provider state, and opening the location settings
 * screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class LocationHelper {

	public static void openLocationSettings(final Context context) {
		// Posting to the main looper lets callers on any thread start the activity.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// NEW_TASK is required when the context is not an Activity.
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(viewIntent);
			}
		});
	}
	
	public static boolean hasGpsFeature(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
	}

	public static boolean isGpsEnabled(Context context) {
		return ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

}
