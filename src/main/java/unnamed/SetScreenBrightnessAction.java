/*
 * Writes a requested screen brightness level into system settings, which needs the WRITE_SETTINGS
 * permission, and records whether the write succeeded. Inputs come from SetScreenBrightnessInputs,
 * and only levels from 0 to 255 are written.
 */
package unnamed;

import android.provider.Settings;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class SetScreenBrightnessAction extends Action<SetScreenBrightnessInputs, SetScreenBrightnessResults> {
    private final int minBrightness = 0;
    private final int maxBrightness = 255;

    @Override
    protected String[] getPermissions() {
        return new String[]{"android.permission.WRITE_SETTINGS"};
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new SetScreenBrightnessInputs(inputValues);
    }

    @Override
    public void performAction() throws Exception {
        SetScreenBrightnessResults results = new SetScreenBrightnessResults();

        // Bounds are inclusive: 0 and 255 are written, while 300 or -1 skip the write and leave
        // brightnessSet false.
        if ((actionInputs.brightness >= minBrightness) && (actionInputs.brightness <= maxBrightness)) {
            results.brightnessSet = Settings.System.putInt(
                    DiagnosticsSDK.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    actionInputs.brightness);
        }

        actionResults = results;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected Long getTimeEstimation() {
        return 5000L;
    }
}
