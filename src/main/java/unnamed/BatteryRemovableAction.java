/*
 * Asks a remote service whether the device's battery is removable and reports the answer through
 * BatteryRemovableResults. preActionChecks requires a live connection; executeCodeBeforeWait then
 * sends device details as JSON in a POST and returns while the request runs. Every request
 * callback ends in submitResults on the shared results field. A good response first passes through
 * analyzeResponse, failures go through reportError, and onTimeOut submits whatever is already
 * there.
 */
package unnamed;

import android.annotation.SuppressLint;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class BatteryRemovableAction extends ActionNotify<ActionInputsWithTimeout, BatteryRemovableResults> {
    private final String logTag = "BatteryRemovableAction";

    /**
     * Shared by every callback and by the timeout. Its status keeps the default "notSupported"
     * unless analyzeResponse reads a known code.
     */
    private BatteryRemovableResults results = new BatteryRemovableResults();

    private String keyOperatingSystem = "OperatingSystem";
    private String keyFirmware = "Firmware";
    private String keyModel = "Model";
    private String keyVendor = "Vendor";
    private String keyOsVersion = "OSVersion";
    private String keyFirmwareDate = "FirmwareDate";
    private String keyRemovable = "IsRemovable";

    private final String trueValue = "true";
    private final String falseValue = "false";
    private final String unknownValue = "unknown";

    /**
     * Formats the FirmwareDate value using the default time zone and locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy H:mm:ss a");

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        // Fails fast without a network, reporting CONNECTIVITY_NOT_AVAILABLE before any request is
        // built.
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
        // Built once, before the request object, so getData always hands back this same JSON
        // object.
        final JSONObject jsonRequest = buildRequestJson();

        new HidokiPostJsonRequest(NetworkInfoHelper.serverUrl("https://api.example/DiagnosticsApiService.svc/IsBatteryRemovable")) {
            @Override
            public JSONObject getData() {
                return getRequestBody();
            }

            public JSONObject getRequestBody() {
                return jsonRequest;
            }

            @Override
            public void onResponseOK(final HidokiBaseResponse response) {
                // Results are submitted even when the response is null or cannot be parsed; in
                // that case status stays at its default.
                if (response != null) {
                    Bonsai.i(logTag, "onResponseOK: " + response.networkTimeMs + " " + response.data);
                    analyzeResponse(response.data);
                }

                submitResults(results);
            }

            @Override
            public void onResponseError(final HidokiBaseResponse response) {
                if (response != null) {
                    Bonsai.i(logTag, "onResponseError: " + response.networkTimeMs + " " + response.statusCode);
                }
                reportError(AtomicActivityError.SERVER_NOT_AVAILABLE);
            }

            @Override
            public void onError(final Exception e) {
                Bonsai.e(logTag, "onError", e);
                reportError(AtomicActivityError.GENERAL_ERROR);
            }

            @Override
            public void onNoConnectivityError() {
                super.onNoConnectivityError();
                Bonsai.i(logTag, "connectivity no available");
                reportError(AtomicActivityError.CONNECTIVITY_NOT_AVAILABLE);
            }
        }.checkForConnectivity(DiagnosticsSDK.getContext()).execute();
    }

    /**
     * Marks the shared results as failed with the given error type and submits them. All three
     * failure callbacks use it.
     */
    private void reportError(AtomicActivityError errorType) {
        results.hasErrorOccurred = true;
        results.errorType = errorType;
        submitResults(results);
    }

    private void analyzeResponse(final String responseString) {
        Bonsai.d(logTag, "in analyzeResponse: got response=" + responseString);
        RemovableValue isRemovable;

        // An empty or null body leaves status unchanged. A missing IsRemovable key raises
        // JSONException, and an unknown code raises IllegalArgumentException from fromCode. Both
        // are logged and also leave status unchanged. For example, {"IsRemovable":1} sets status
        // to "true".
        if (!TextUtils.isEmpty(responseString)) {
            try {
                final JSONObject json = new JSONObject(responseString);
                isRemovable = RemovableValue.fromCode(json.getInt(keyRemovable));

                switch (isRemovable) {
                    case UNKNOWN:
                        results.status = "notSupported";
                        break;
                    case TRUE:
                        results.status = trueValue;
                        break;
                    case FALSE:
                        results.status = falseValue;
                        break;
                }
            } catch (JSONException e) {
                Bonsai.e(logTag, "unable to parse response to JSON", e);
            } catch (IllegalArgumentException e) {
                Bonsai.e(logTag, "unable to parse response - value not supported", e);
            }
        }
    }

    private JSONObject buildRequestJson() {
        final JSONObject json = new JSONObject();

        // A JSONException stops the remaining puts, so the request carries only the keys put
        // before it.
        try {
            json.put(keyOperatingSystem, String.valueOf(Build.VERSION.SDK_INT));
            json.put(keyFirmware, DeviceHelper.getOsVersion(null));
            json.put(keyModel, Build.MODEL);
            json.put(keyVendor, Build.MANUFACTURER);
            json.put(keyOsVersion, Build.VERSION.RELEASE);
            json.put(keyFirmwareDate, currentTimestamp());
        } catch (JSONException e) {
            Bonsai.e(logTag, "unable to create JSON for batteryRemovable request.", e);
        }

        return json;
    }

    /**
     * Returns the firmware date from DeviceHelper, not the time of the call, formatted with
     * dateFormat.
     */
    private String currentTimestamp() {
        final long millis = DeviceHelper.getFirmwareDateMillis();
        final Date date = new Date(millis);

        return dateFormat.format(date);
    }

    /**
     * Submits results as they stand. A timeout before any response reports the current status with
     * no error type set by this class.
     */
    @Override
    protected void onTimeOut() {
        submitResults(results);
    }

    @Override
    protected void cancel() {
        Bonsai.d(logTag, "in cancel()");
    }

    enum RemovableValue {
        UNKNOWN(0),
        TRUE(1),
        FALSE(2);

        private final int code;

        RemovableValue(int code) {
            this.code = code;
        }

        /**
         * Searches linearly over the codes 0, 1 and 2. Any other code throws
         * IllegalArgumentException, which analyzeResponse catches.
         */
        public static RemovableValue fromCode(int code) {
            for (RemovableValue value : RemovableValue.values()) {
                if (value.code == code)
                    return value;
            }
            throw new IllegalArgumentException("given value not supported for BATTERY_REMOVABLE_RESPONSE_VALUE");
        }
    }
}
