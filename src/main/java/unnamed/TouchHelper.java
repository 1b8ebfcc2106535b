/*
 * Reports the richest multitouch level the device declares, checking features from most to least
 * capable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dordefen.bonsai.Bonsai;

public class TouchHelper {
	public enum TouchType {
		TYPE_NONE,
		TYPE_MULTITOUCH,
		TYPE_MULTITOUCH_DISTINCT,
		TYPE_MULTITOUCH_JAZZHAND;

		/**
		 * Gives the name without the TYPE_ prefix; NONE also covers the default branch.
		 */
		@Override
		public String toString() {
			String sType;
			switch(this) {
				case TYPE_MULTITOUCH:
					sType = "MULTITOUCH";
					break;
				case TYPE_MULTITOUCH_DISTINCT:
					sType = "MULTITOUCH_DISTINCT";
					break;
				case TYPE_MULTITOUCH_JAZZHAND:
					sType = "MULTITOUCH_JAZZHAND";
					break;
				case TYPE_NONE:
				default:
					sType = "NONE";
					break;
			}

			return sType;
		}
	}

	private static String logTag = "TouchHelper";

	/**
	 * Returns null, not TYPE_NONE, when the context is null or the device declares no multitouch
	 * feature.
	 */
	public static TouchType getTouchType(Context context) {
		TouchType touchType = null;

		if (context != null){
			PackageManager packageManager = context.getPackageManager();

			// The jazzhand feature is checked only from Gingerbread on, while distinct and plain
			// multitouch are checked on any version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && packageManager.hasSystemFeature("android.hardware.touchscreen.multitouch.jazzhand")) {
				Bonsai.d(logTag, "supported type is FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND");
				touchType = TouchType.TYPE_MULTITOUCH_JAZZHAND;

			}

			// Reached only when jazzhand is absent; distinct wins over plain multitouch, so a
			// device with both gets TYPE_MULTITOUCH_DISTINCT.
			if (touchType == null) {
				if (packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT)) {
					Bonsai.d(logTag, "supported type is FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT");
					touchType = TouchType.TYPE_MULTITOUCH_DISTINCT;
				} else if (packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)) {
					Bonsai.d(logTag, "supported type is FEATURE_TOUCHSCREEN_MULTITOUCH");
					touchType = TouchType.TYPE_MULTITOUCH;
				}
			}
		}

		return touchType;
	}
}
