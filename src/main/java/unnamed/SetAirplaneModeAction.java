/*
 * Turns airplane mode on or off from the parsed input and reports the resulting state in a single
 * performAction call. preActionChecks refuses the action with NOT_SUPPORTED_FOR_OS unless
 * SettingsHelper reports the legacy settings API. performAction passes the requested value to
 * SettingsHelper.setAirplaneMode and stores its return value as airplaneModeOn. The cancel and
 * report hooks do nothing.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

public class SetAirplaneModeAction extends Action<SetAirplaneModeInputs, SetAirplaneModeResults> {

    private final String tag = "SetAirplaneModeAction";

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        if (!SettingsHelper.isLegacySettingsApi()) {
            Bonsai.i(tag, "preActionChecks failed");
            throw new NotSupportedActionException(AtomicActivityError.NOT_SUPPORTED_FOR_OS);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new SetAirplaneModeInputs(inputValues);
    }

    @Override
    public void performAction() throws Exception {
        // The reported state is whatever setAirplaneMode returns, not the value that was
        // requested.
        final boolean result = SettingsHelper.setAirplaneMode(actionInputs.enabled);
        SetAirplaneModeResults results = new SetAirplaneModeResults();
        results.airplaneModeOn = result;
        actionResults = results;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected void generateReportEvent(ActionResults results) {

    }

    @Override
    protected Long getTimeEstimation() {
        return 5000l;
    }
}
