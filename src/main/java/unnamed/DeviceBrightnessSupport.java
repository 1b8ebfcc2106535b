package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Raises the window of a test screen to full brightness while a message or display test shows,
 * and puts the window's own brightness back afterwards.
 */
public class DeviceBrightnessSupport {

    private static float savedBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public static void apply(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        savedBrightness = params.screenBrightness;
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(params);
    }

    public static void restore(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = savedBrightness;
        activity.getWindow().setAttributes(params);
    }
}
