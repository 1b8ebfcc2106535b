/*
 * Reads the current display settings from the system and collects them into a DisplayInfoResults.
 * performAction fills in brightness mode, brightness level, screen-off timeout and touch display
 * type in turn. Each value that cannot be read or parsed is left at the sentinel that
 * DisplayInfoResults treats as an error. The brightness mode is always computed, but it is only
 * marked as known when the device supports auto brightness.
 */
package unnamed;

import android.provider.Settings;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

public class DisplayInfoAction extends Action<Object, DisplayInfoResults> {
    private final String actionName = "DisplayInfoAction";

    @Override
    public void performAction() throws Exception {
        DisplayInfoResults results = new DisplayInfoResults();

        // Without this flag, the mode computed below is left out of the outputs.
        if (DeviceBrightnessSupport.isAutoBrightnessSupported()) {
            results.brightnessModeKnown = true;
        }

        results.brightnessMode = getBrightnessMode();

        String brightnessStr = SettingsHelper.getSystemSettingValue(Settings.System.SCREEN_BRIGHTNESS);
        // Brightness stays -1 when the setting is missing or non-numeric, and DisplayInfoResults
        // flags that as an error.
        if (isNumeric(brightnessStr)) {
            results.brightness = Integer.parseInt(brightnessStr);
        }

        String timeoutStr = SettingsHelper.getSystemSettingValue(Settings.System.SCREEN_OFF_TIMEOUT);
        if (isNumeric(timeoutStr)) {
            try {
                // The value is parsed as a long first so the never-timeout check sees the full
                // value. If it does not fit an int, the second parse throws and the timeout stays
                // at -99.
                long timeoutVal = Long.parseLong(timeoutStr);
                if (DeviceBrightnessSupport.isNeverTimeout(timeoutVal))
                    results.screenOffTimeout = -1;
                else
                    results.screenOffTimeout = Integer.parseInt(timeoutStr);
            } catch (NumberFormatException e) {
                Bonsai.d(actionName, "error: cannot pare screen timeout to long", e);
            }
        }

        results.displayType = TouchHelper.getTouchType(DiagnosticsSDK.getContext());

        actionResults = results;
    }

    private String getBrightnessMode() {
        final String method = "getBrightnessMode()";
        String mode = BrightnessModeInputs.ManualBrightnessModeString;
        int modeInt = -1;
        try {
            String modeStr = SettingsHelper.getSystemSettingValue(Settings.System.SCREEN_BRIGHTNESS_MODE);
            modeInt = Integer.parseInt(modeStr);
        } catch (Exception e) {
            Bonsai.d("", method + " error parse mode to int, ", e);
        }

        // Maps the platform constants for manual and automatic. A failed read leaves modeInt at
        // -1, and that or any other value falls to MANUAL.
        switch (modeInt) {
            case Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL:
                mode = BrightnessModeInputs.ManualBrightnessModeString;
                break;
            case Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC:
                mode = BrightnessModeInputs.AutoBrightnessModeString;
                break;
            default:
                mode = BrightnessModeInputs.ManualBrightnessModeString;
                break;
        }
        return mode;
    }

    /**
     * Accepts only an optional leading minus followed by digits: "-12" passes, while "12.5", ""
     * and null do not.
     */
    private boolean isNumeric(String str) {
        return str != null && str.matches("[-]?[0-9]+");
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void generateReportEvent(ActionResults actionResult) {
        DisplayInfoResults results = (DisplayInfoResults) actionResult;
    }

    @Override
    protected Long getTimeEstimation() {
        return 100L;
    }
}
