/*
 * Asks a server whether this device model has an SD card slot and records the answer as "true",
 * "false" or "notSupported". After a connectivity precondition, executeCodeBeforeWait posts the
 * model and manufacturer as JSON. The request callbacks either parse the reply into result2 and
 * submit it, or mark result2 with an error type and submit it. If no callback arrives in time,
 * onTimeOut submits result2 unchanged. Every path submits the same result2 instance created in the
 * constructor.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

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
import com.dordefen.hidoki.HidokiPostJsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RemovableStorageAction extends ActionNotify<ActionInputsWithTimeout, RemovableStorageResult> {

    private final String logTag = "RemovableStorageAction";
    private String modelKey = "Model";
    private String vendorKey = "Vendor";

    private String hasSdSlotKey = "HasSdSlot";

    /**
     * Shared by all callbacks and the timeout. Its value stays "notSupported" unless a valid reply
     * changes it.
     */
    private RemovableStorageResult result2;

    public RemovableStorageAction() {
        result2 = new RemovableStorageResult();
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        // Failing here stops the action before any request is built.
        if (!NetworkInfoHelper.isConnected()) {
            Bonsai.i(logTag, "preActionChecks failed");
            throw new PreConditionActionException(AtomicActivityError.CONNECTIVITY_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        // Built once and captured as final, so the anonymous request can return it from getData.
        final JSONObject requestBody = buildRequestBody();
        HidokiPostJsonRequest hidokiPostJsonRequest = new HidokiPostJsonRequest(NetworkInfoHelper.serverUrl("https://api.example/DiagnosticsApiService.svc/HasSDSlot")) {

            public JSONObject getRequestBody() {
                return requestBody;
            }

            @Override
            public JSONObject getData() {
                return getRequestBody();
            }

            @Override
            public void onResponseOK(HidokiBaseResponse response) {
                // A null response, or one that cannot be parsed, is still submitted, with the
                // value left at its default.
                if (response != null) {
                    Bonsai.i(logTag, "onResponseOK: " + response.networkTimeMs + " " + response.data);
                    analyzeResponse(response.data);
                }

                submitResults(result2);
            }

            @Override
            public void onResponseError(HidokiBaseResponse response) {
                if (response != null) {
                    Bonsai.e(logTag, "onResponseError: " + response.networkTimeMs + " " + response.statusCode);
                }

                // Server-side failures are submitted as SERVER_NOT_AVAILABLE with hasErrorOccurred
                // set.
                reportError(AtomicActivityError.SERVER_NOT_AVAILABLE);
            }

            @Override
            public void onError(Exception e) {
                Bonsai.e(logTag, "onError", e);
                reportError(AtomicActivityError.GENERAL_ERROR);
            }

            @Override
            public void onNoConnectivityError() {
                // The base handling runs before the error is reported.
                super.onNoConnectivityError();
                reportError(AtomicActivityError.CONNECTIVITY_NOT_AVAILABLE);
            }
        };
        // The request is set up with the SDK context for its connectivity check before it
        // executes.
        hidokiPostJsonRequest.checkForConnectivity(DiagnosticsSDK.getContext()).execute();
    }

    @Override
    protected void onTimeOut() {
        submitResults(result2);
    }

    @Override
    protected void cancel() {
        Bonsai.d(logTag, "in cancel()");
    }

    /**
     * Marks result2 as failed with the given error type and submits it; the value field keeps
     * whatever it already held.
     */
    private void reportError(AtomicActivityError atomicActivityError) {
        result2.hasErrorOccurred = true;
        result2.errorType = atomicActivityError;
        submitResults(result2);
    }

    private JSONObject buildRequestBody() {
        JSONObject json = new JSONObject();

        try {

            // If this throws JSONException, the error is logged and the body is sent with whatever
            // keys were already added.
            json.put(modelKey, Build.MODEL);
            json.put(vendorKey, Build.MANUFACTURER);

        } catch (JSONException e) {
            Bonsai.d(logTag, "unable to create JSON for removableStorage request.", e);
        }

        return json;
    }

    private void analyzeResponse(String response) {

        Bonsai.d(logTag, "in analyzeResponse: got response=" + response);
        // An empty or null body skips parsing entirely.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);

                // For example, {"HasSdSlot":1} maps to TRUE and sets "true". A value of 3 makes
                // fromValue throw IllegalArgumentException, and a missing key or non-JSON text
                // throws JSONException. Both are caught and logged and leave value unchanged.
                int responseValue = json.getInt(hasSdSlotKey);
                RemovableStorageResponse hasSdResponse = RemovableStorageResponse.fromValue(responseValue);

                switch (hasSdResponse) {
                    case UNKNOWN:
                        result2.value = "notSupported";
                        break;
                    case TRUE:
                        result2.value = "true";
                        break;
                    case FALSE:
                        result2.value = "false";
                        break;
                }
            } catch (JSONException e) {
                Bonsai.d(logTag, "unable to parse response to JSON");
                Bonsai.e(logTag, "error", e);

            } catch (IllegalArgumentException e) {
                Bonsai.d(logTag, "unable to parse response - value not supported");
                Bonsai.e(logTag, "error", e);

            }

        }
    }

    enum RemovableStorageResponse {
        UNKNOWN(0), TRUE(1), FALSE(2);

        private final int value;

        private RemovableStorageResponse(int value) {
            this.value = value;
        }

        /**
         * A linear search over the three constants; any number other than 0, 1 or 2 throws.
         */
        public static RemovableStorageResponse fromValue(int value) {
            for (RemovableStorageResponse resp : RemovableStorageResponse.values()) {
                if (resp.value == value) {
                    return resp;
                }
            }
            throw new IllegalArgumentException("given value not supported for REMOVABLE_STORAGE_RESPONSE_VALUE");
        }
    }
}
