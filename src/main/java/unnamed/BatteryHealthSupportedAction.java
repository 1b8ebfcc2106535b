/*
 * Asks the diagnostics server whether battery health testing is supported for this device and
 * submits the answer as BatteryHealthSupportedResults. preActionChecks rejects the run before any
 * request when the SELinux permission check fails or there is no connectivity.
 * executeCodeBeforeWait sends the request through Yosoku, and its callback either parses the JSON
 * reply or records an error; each of these paths ends in submitResults on the one shared
 * supportedResults object. If the wait expires first, onTimeOut submits that object as it stands.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.hidoki.HidokiBaseResponse;
import com.dordefen.yosoku.Yosoku;
import com.dordefen.yosoku.runner.ext.IServerResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BatteryHealthSupportedAction is an action used to check if
 * the battery health check is supported for the device or not
 */
public class BatteryHealthSupportedAction extends ActionNotify<ActionInputsWithTimeout, BatteryHealthSupportedResults> {

    private final String logTag = "BatteryHealthSupportedAction";

    private final String timeoutKey = "BatteryAnalysisTimeout";
    /**
     * Shared by every outcome path; its constructor starts it with isSupported false and the
     * default one-minute timeout.
     */
    private BatteryHealthSupportedResults supportedResults;
    private final String supportedKey = "IsSupported";
    private Yosoku diagnosticsHelper;

    public BatteryHealthSupportedAction() {
        supportedResults = new BatteryHealthSupportedResults();
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {

        // Base checks run first; the helper is created here because both this method and
        // executeCodeBeforeWait use it.
        super.preActionChecks();
        diagnosticsHelper = new Yosoku(DiagnosticsSDK.getContext());

        // Checked before connectivity, so a device failing both checks reports
        // NOT_SUPPORTED_FOR_OS.
        if (!diagnosticsHelper.checkSELinuxPermissions()) {
            Bonsai.d(logTag, "preActionChecks failed: SELinux permissions issue.");
            throw new PreConditionActionException(AtomicActivityError.NOT_SUPPORTED_FOR_OS);
        }

        if (!NetworkInfoHelper.isConnected()) {
            Bonsai.i(logTag, "preActionChecks failed");
            throw new PreConditionActionException(AtomicActivityError.CONNECTIVITY_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        this.actionInputs = new ActionInputsWithTimeout(this.inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        // The fixed endpoint is passed through serverUrl before use.
        String url = NetworkInfoHelper.serverUrl("https://api.example/DiagnosticsApiService.svc/GetBatteryHealthSupported");

        diagnosticsHelper.checkDeviceSupported(url, new IServerResultCallback() {
            @Override
            public void onResponseOK(HidokiBaseResponse responseData) {
                if (responseData != null) {
                    Bonsai.i(logTag, "onResponseOK: " + responseData.statusCode + " " + responseData.networkTimeMs + " " + responseData.data);
                }
                // A missing response or missing data is reported as an error; the null check above
                // guards only the log line.
                if (responseData == null || responseData.data == null) {
                    reportError(AtomicActivityError.GENERAL_ERROR);
                    return;
                }
                parseResponse(responseData.data);
            }

            @Override
            public void onResponseError(HidokiBaseResponse responseData) {
                if (responseData != null) {
                    Bonsai.e(logTag, "onResponseError: " + responseData.statusCode + " " + responseData.networkTimeMs);
                }
                // Any error response maps to SERVER_NOT_AVAILABLE whatever its status code, and a
                // null response is reported the same way.
                reportError(AtomicActivityError.SERVER_NOT_AVAILABLE);
            }

            @Override
            public void onError(Exception e) {
                Bonsai.e(logTag, "onError", e);
                reportError(AtomicActivityError.GENERAL_ERROR);
            }
        });
    }

    @Override
    protected void onTimeOut() {
        // Submits whatever has been set so far; with no reply yet, that is isSupported false and
        // the default timeout, with no error flag.
        submitResults(supportedResults);
    }

    @Override
    protected void cancel() {

    }

    /**
     * Marks the shared results as failed with the given error and submits them.
     */
    private void reportError(AtomicActivityError error) {
        supportedResults.hasErrorOccurred = true;
        supportedResults.errorType = error;
        submitResults(supportedResults);
    }

    /**
     * Handle the result data returned from Diagnostics server
     *
     * @param responseData
     */
    private void parseResponse(String responseData) {
        try {
            JSONObject response = new JSONObject(responseData);

            // Missing keys fall back to defaults, so a reply without IsSupported counts as
            // unsupported. Example: {"IsSupported":true,"BatteryAnalysisTimeout":120000} submits
            // timeoutMs 120000, while {} reports NOT_SUPPORTED_FOR_DEVICE with the one-minute
            // timeout.
            supportedResults.timeoutMs = response.optLong(timeoutKey, DefaultTimeouts.MINUTE_MILLIS);
            supportedResults.isSupported = response.optBoolean(supportedKey, false);

            if (!supportedResults.isSupported) {
                reportError(AtomicActivityError.NOT_SUPPORTED_FOR_DEVICE);
            } else {
                submitResults(supportedResults);
            }
        } catch (JSONException e) {
            Bonsai.e(logTag, "handleResponse", e);
            // Reply text that is not a JSON object becomes GENERAL_ERROR.
            reportError(AtomicActivityError.GENERAL_ERROR);
        }
    }
}
