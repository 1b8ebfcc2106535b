/*
 * Reads one signal-strength sample through a NetworkInfoHelper observer and reports it together
 * with the scale's bounds. executeCodeBeforeWait creates the results, fills in the minimum and
 * maximum from the helper, and then registers this object. The first update or the timeout
 * unregisters it and submits. generateReportEvent checks the value against those bounds and scales
 * it to a percentage.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;

public class SignalStrengthAction extends ActionNotify<ActionInputsWithTimeout, SignalStrengthResults> implements NetworkInfoHelper.SignalStrengthObserver {

    SignalStrengthResults results;

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(this.inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() {
        // Results are created here, so onTimeOut and the observer callback rely on this method
        // having run first.
        results = new SignalStrengthResults();
        ValueRange mm = NetworkInfoHelper.getSignalStrengthMinMaxScaleValues();
        results.maxStrength = mm.upperBound;
        results.minStrength = mm.lowerBound;
        NetworkInfoHelper.registerSignalStrengthObserver(this);

    }

    @Override
    public void onSignalStrengthUpdated(String phoneNumber, int signalStrength) {
        // Integer.MIN_VALUE marks a missing reading. The field then keeps its default, which
        // buildOutputs flags as an error.
        if (signalStrength != Integer.MIN_VALUE) {
            results.signalStrength = signalStrength;
        }
        NetworkInfoHelper.unRegisterObserver(this);
        submitResults(results);
    }

    @Override
    protected void onTimeOut() {
        NetworkInfoHelper.unRegisterObserver(this);
        submitResults(results);
    }

    @Override
    protected void cancel() {
        NetworkInfoHelper.unRegisterObserver(this);
    }

    @Override
    protected void generateReportEvent(ActionResults actionResults) {
        SignalStrengthResults signalStrengthResults = (SignalStrengthResults) actionResults;
        // Valid only if a reading exists and lies within minStrength to maxStrength inclusive.
        boolean isValidValues = signalStrengthResults.signalStrength != Integer.MIN_VALUE &&
                signalStrengthResults.signalStrength >= signalStrengthResults.minStrength &&
                signalStrengthResults.signalStrength <= signalStrengthResults.maxStrength;

        if (isValidValues) {
            //Calculate ratio
            double range = Math.abs(signalStrengthResults.maxStrength - signalStrengthResults.minStrength);
            // The int difference is divided by a double range, so nothing is truncated. For
            // example, min 0, max 4 and strength 1 give a range of 4.0 and a percent of 25.0.
            double percent = ((signalStrengthResults.signalStrength - signalStrengthResults.minStrength) / range) * 100.0;

            if ((signalStrengthResults.signalStrength != signalStrengthResults.minStrength) && percent <= 20.0) {


            }
        }

    }
}
