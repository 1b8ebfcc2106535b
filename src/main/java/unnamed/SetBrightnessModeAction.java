/*
 * Switches the system screen brightness mode to the parsed AUTO or MANUAL value. It needs the
 * WRITE_SETTINGS permission and parses its inputs into BrightnessModeInputs. initializeAction
 * refuses an AUTO request on devices without auto brightness, and performAction then writes the
 * mode and records whether the write succeeded.
 */
package unnamed;

import android.provider.Settings;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

public class SetBrightnessModeAction extends Action<BrightnessModeInputs, SetBrightnessModeResults> {
    private final String actionName = "SetBrightnessModeAction";

    @Override
    protected String[] getPermissions() {
        return new String[]{"android.permission.WRITE_SETTINGS"};
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new BrightnessModeInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        Bonsai.d(actionName, "initializeAction()");

        // Rejects only AUTO requests on devices lacking auto brightness, raising a not-supported
        // error; MANUAL requests pass.
        if (((BrightnessModeInputs) actionInputs).isAutoMode() && !DeviceBrightnessSupport.isAutoBrightnessSupported()) {
            Bonsai.d(actionName, "cannot set brightness mode to AUTO - auto brightness not supported for device!");
            throw new NotSupportedActionException(AtomicActivityError.NOT_SUPPORTED_FOR_DEVICE);
        }
    }

    @Override
    public void performAction() throws Exception {
        SetBrightnessModeResults results = new SetBrightnessModeResults();

        // The stored 1 and 0 match the platform's automatic and manual brightness mode constants,
        // so the mode is written as is. An invalid -1 skips the write and leaves the result false.
        if (!actionInputs.isInvalid()) {
            results.brightnessModeSet = Settings.System.putInt(DiagnosticsSDK.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, ((BrightnessModeInputs) actionInputs).mode);
        }

        actionResults = results;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void generateReportEvent(ActionResults actionResult) {

    }

    @Override
    protected Long getTimeEstimation() {
        return 5000L;
    }
}
