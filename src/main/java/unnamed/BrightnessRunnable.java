/*
 * Sets the screen brightness of the runner's activity window. It reads the window's layout params,
 * changes screenBrightness and writes them back.
 */
package unnamed;

import android.view.WindowManager;

import com.dordefen.yosoku.runner.YosokuRunner;

public class BrightnessRunnable implements Runnable
{

    final YosokuRunner activity;

    final float brightness;

    public BrightnessRunnable(YosokuRunner activity, float brightness)
    {
        this.activity = activity;

        this.brightness = brightness;
    }

    @Override
    public void run()
    {
        WindowManager.LayoutParams params = YosokuRunner.getActivity(activity).getWindow().getAttributes();

        params.screenBrightness = brightness;

        // The new brightness takes effect only when the modified params are set on the window
        // again.
        YosokuRunner.getActivity(activity).getWindow().setAttributes(params);
    }
}
