/*
 * Uploads a diagnostics report to the server as a notify-style action with no screen.
 * preActionChecks refuses to start without a network connection. executeCodeBeforeWait parses the
 * report string from SendReportInputs, stamps it with a fresh random session id and posts it as
 * JSON. Every outcome, whether a server reply, a failure or a timeout, is written into the one
 * results object created in the constructor and passed to submitResults.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.reporting.SendReportInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.hidoki.HidokiBaseResponse;
import com.dordefen.hidoki.HidokiPostJsonRequest;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SendReportAction extends ActionNotify<SendReportInputs, SendReportResults> {

    private final String sessionIdKey = "SessionId";

    private final String actionName = "SendReportAction";

    /**
     * Created once per action and shared by every callback, so error flags and success accumulate
     * on the same object.
     */
    private SendReportResults results;

    public SendReportAction() {
        super();
        results = new SendReportResults();
    }

    @Override
    protected void cancel() {
        Bonsai.d(actionName, "cancel");
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new SendReportInputs(inputValues);
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        Bonsai.d(actionName, "preActionChecks");
        // Without a connected network the action stops here with CONNECTIVITY_NOT_AVAILABLE as a
        // precondition error.
        if (!NetworkInfoHelper.isConnected()) {
            Bonsai.d(actionName, "preActionChecks: not connected to network!");
            throw new PreConditionActionException(AtomicActivityError.CONNECTIVITY_NOT_AVAILABLE);
        }
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        Bonsai.d(actionName, "executeCodeBeforeWait");
        try {
            // Throws JSONException when the report is not a JSON object; the catch below turns
            // that into a GENERAL_ERROR result.
            final JSONObject json = new JSONObject(((SendReportInputs) actionInputs).report);

            if (json != null) {
                // put replaces any existing SessionId entry, so each run carries its own UUID.
                json.put(this.sessionIdKey, this.generateSessionId());

                // json is final so the anonymous request can capture it and return it from
                // getData.
                HidokiPostJsonRequest request = new HidokiPostJsonRequest(NetworkInfoHelper.serverUrl("https://reports.example/DiagnosticsApiService.svc/ReportRemoteSession")) {

                    @Override
                    public JSONObject getData() {
                        return buildRequestJson();
                    }

                    public JSONObject buildRequestJson() {
                        return json;
                    }

                    @Override
                    public void onResponseOK(HidokiBaseResponse hidokiBaseResponse) {
                        Bonsai.d(actionName, "onResponseOK: " + hidokiBaseResponse.networkTimeMs + " " + hidokiBaseResponse.data);
                        // An empty or null body counts as success: data "" gives true, while any
                        // non-empty text gives false.
                        results.success = isResponseEmpty(hidokiBaseResponse);
                        submitResults(results);
                    }

                    @Override
                    public void onResponseError(HidokiBaseResponse errorResponse) {
                        // handle server error
                        if (errorResponse != null)
                            Bonsai.d(actionName, "onResponseError: " + errorResponse.networkTimeMs + " " + errorResponse.statusCode);

                        // Server errors are reported as SERVER_NOT_AVAILABLE; the null check above
                        // only guards the log line.
                        reportError(AtomicActivityError.SERVER_NOT_AVAILABLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // handle request creating error
                        Bonsai.e(actionName, "onError", e);

                        reportError(AtomicActivityError.GENERAL_ERROR);
                    }

                    @Override
                    public void onNoConnectivityError() {
                        // handle no connectivity error
                        super.onNoConnectivityError();

                        // Runs after the base no-connectivity handling and marks the result with
                        // CONNECTIVITY_NOT_AVAILABLE.
                        reportError(AtomicActivityError.CONNECTIVITY_NOT_AVAILABLE);
                    }

                };
                request.checkForConnectivity(DiagnosticsSDK.getContext()).execute();
            }
        } catch (JSONException e) {
            Bonsai.d(actionName, "executeCodeBeforeWait: json exception: response string cannot be converted to JSON format", e);

            reportError(AtomicActivityError.GENERAL_ERROR);
        }
    }

    /**
     * Marks the shared results as failed with the given error and submits them at once.
     */
    private void reportError(AtomicActivityError errorType) {
        results.hasErrorOccurred = true;
        results.errorType = errorType;
        submitResults(results);
    }

    private String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Checks the response data with TextUtils.isEmpty, which treats null and zero-length alike.
     */
    private boolean isResponseEmpty(HidokiBaseResponse response) {
        return TextUtils.isEmpty(response.data);
    }

    /**
     * Leaves any earlier error fields as they are and submits with success false.
     */
    @Override
    protected void onTimeOut() {
        Bonsai.d(actionName, "onTimeOut");
        results.success = false;
        submitResults(results);
    }
}
