/*
 * Takes a one-shot snapshot of cellular and network state and submits it directly from
 * executeCodeBeforeWait, without waiting for any callback. Values come from NetworkInfoHelper,
 * from PhoneState's ServiceState, and from system properties read by running getprop through
 * ShellCommand2. StringsUtil.isNull turns null helper strings into "". onTimeOut submits the same
 * holder as well.
 */
package unnamed;

import android.telephony.ServiceState;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.fendevex.diagnostics.sdk.utils.StringsUtil;

public class NetworkInfoAction extends ActionNotify<ActionInputsWithTimeout, NetworkInfoResults> {

    private final String tag = "NetworkInfoAction";

    /**
     * Shared buffer. The getprop output callback writes it and getSystemProperty reads it back,
     * and its value carries over from one call to the next.
     */
    String propertyValue = "";

    private NetworkInfoResults resultsHolder;

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        // A new holder per run. onTimeOut submits this same object.
        resultsHolder = new NetworkInfoResults();

        resultsHolder.networkOperatorName = StringsUtil.getInstance().isNull(NetworkInfoHelper.getNetworkOperatorName(), "");
        resultsHolder.networkType = StringsUtil.getInstance().isNull(NetworkInfoHelper.getNetworkType(), "");
        resultsHolder.simOperator = StringsUtil.getInstance().isNull(NetworkInfoHelper.getSimOperator(), "");
        resultsHolder.networkAvailable = NetworkInfoHelper.isNetworkAvailable();
        resultsHolder.simState = NetworkInfoHelper.getSimState();
        // The service state label can be "" for unmapped states, and NetworkInfoResults then flags
        // it as an error.
        resultsHolder.serviceState = getRadioState();
        resultsHolder.isRoaming = PhoneState.getInstance().isRoaming();
        resultsHolder.operatorAlpha = getOperatorAlpha();
        resultsHolder.automaticSelection = isAutomaticNetworkSelection();
        resultsHolder.apn = StringsUtil.getInstance().isNull(NetworkInfoHelper.getUsedAPN(DiagnosticsSDK.getContext()), "");

        // Submitted at once, so none of these values depends on the wait.
        submitResults(resultsHolder);
    }

    @Override
    protected void onTimeOut() {
        // submit results
        submitResults(resultsHolder);
    }

    @Override
    protected void cancel() {
    }

    /**
     * Maps ServiceState.getState() to one of four labels. Any state outside those four constants
     * leaves "".
     */
    private String getRadioState(){
        String radioState = "";
        ServiceState serviceState = PhoneState.getInstance().getServiceState();
        switch (serviceState.getState()) {
            case ServiceState.STATE_IN_SERVICE:
                radioState = "IN_SERVICE";
                break;

            case ServiceState.STATE_OUT_OF_SERVICE:
                radioState = "OUT_OF_SERVICE";
                break;

            case ServiceState.STATE_EMERGENCY_ONLY:
                radioState = "EMERGENCY_ONLY";
                break;

            case ServiceState.STATE_POWER_OFF:
                radioState = "POWER_OFF";
                break;
        }
        return radioState;
    }

    @Override
    protected void generateReportEvent(ActionResults results) {
        NetworkInfoResults res = (NetworkInfoResults) results;

    }

    @Override
    protected Long getTimeEstimation() {
        return 1000l;
    }

    /**
     * Reads gsm.operator.alpha first and falls back to gsm.sim.operator.alpha when that is empty.
     */
    private String getOperatorAlpha() {
        String name = getSystemProperty("gsm.operator.alpha");

        if (TextUtils.isEmpty(name)) {
            name = getSystemProperty("gsm.sim.operator.alpha");
        }

        return name;
    }

    /**
     * Inverts the manual-selection flag, so true means the network is chosen automatically.
     */
    private boolean isAutomaticNetworkSelection() {
        ServiceState serviceState = PhoneState.getInstance().getServiceState();
        boolean isManualSelection = serviceState.getIsManualSelection();

        return !isManualSelection;
    }

    /**
     * Runs getprop for the named property. The value returned is whatever onOutputLine stored last
     * in propertyValue.
     */
    private String getSystemProperty(String propName) {
        new ShellCommand2("getprop " + propName) {
            @Override
            protected boolean onOutputLine(String str) {
                propertyValue = str;
                return true;
            }
        }.run();

        return propertyValue;
    }
}
