/*
 * Scales a width or height given for a 320x480 display to the current display, and returns 1
 * instead of 0 for any nonzero result that would round down. Example: on a 720-pixel-wide display
 * a width of 10 becomes 720 * 10 / 320 = 22, the fraction being dropped.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;

public class DisplayScaler {

    public static int scaleWidth(int width) {
        int scaled = width;
        int defWidth = ((WindowManager)DiagnosticsSDK.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        if (defWidth != 320) {
            scaled = defWidth * width / 320; // scale relative to 320
            if (scaled == 0) {
                scaled = 1;
            }
        }
        return scaled;
    }

    public static int scaleHeight(int height) {
        int scaled = height;
        int defHeight = ((WindowManager)DiagnosticsSDK.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        if (defHeight != 480) {
            scaled = defHeight * height / 480; // scale relative to 480
            if (scaled == 0) {
                scaled = 1;
            }
        }
        return scaled;
    }
}
