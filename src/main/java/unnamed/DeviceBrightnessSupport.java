package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;

/**
 * Raises the window of a test screen to full brightness while a message or display test shows,
 * and puts the window's own brightness back afterwards; gives the screen size the recorder fits its preview to.
 */
public class DeviceBrightnessSupport {

    private static float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public static void apply(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        savedBrightness = params.screenBrightness;
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(params);
    }

    /** The size of the activity's display in pixels. */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static void restore(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = savedBrightness;
        activity.getWindow().setAttributes(params);
    }

    /** Automatic brightness follows the light sensor, so the device supports it when it has one. */
    public static boolean isAutoBrightnessSupported() {
        SensorManager manager = (SensorManager) DiagnosticsSDK.getContext().getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    /** A screen-off timeout of Integer.MAX_VALUE or more stands for "never". */
    public static boolean isNeverTimeout(long timeout) {
        return timeout >= Integer.MAX_VALUE;
    }
}
