package com.fendevex.diagnostics.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.api.ApiHandler;
import com.fendevex.diagnostics.sdk.api.ApplicationApi;
import com.fendevex.diagnostics.sdk.api.BatteryApi;
import com.fendevex.diagnostics.sdk.api.CameraApi;
import com.fendevex.diagnostics.sdk.api.ConnectivityApi;
import com.fendevex.diagnostics.sdk.api.DeviceApi;
import com.fendevex.diagnostics.sdk.api.DisplayApi;
import com.fendevex.diagnostics.sdk.api.InputApi;
import com.fendevex.diagnostics.sdk.api.MemoryApi;
import com.fendevex.diagnostics.sdk.api.PermissionsApi;
import com.fendevex.diagnostics.sdk.api.SensorApi;
import com.fendevex.diagnostics.sdk.api.SoundApi;
import com.fendevex.diagnostics.sdk.api.StorageApi;
import com.fendevex.diagnostics.sdk.api.TelephonyApi;
import com.fendevex.diagnostics.sdk.api.inputs.report.Report;
import com.fendevex.diagnostics.sdk.api.inputs.validators.ApiValidatorBase;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalReportException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.InvalidDefaultsFileException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import org.json.JSONException;

import unnamed.BrandingConfig;
import unnamed.ErrorMessage;
import unnamed.NameValuePair;

/**
 * Main SDK controller class.<br>
 * Provides access to the SDK's APIs, such as connectivityTests(),
 * storageTests() etc.<br><br>
 * In order to use any SDK API, first the SDK's environment needs to be initialized
 * by calling init(android.app.Application) with an Application object.
 * All initializations must be performed before making any API calls.
 */
public class Diagnostics {

    /**
     * Holds the application context, never an Activity context, so keeping it in a static field
     * does not hold a screen in memory. Null until init() has run.
     */
    private static Context appContext;
    /**
     * Volatile so that a flag set by init() on one thread is visible to API calls made on other
     * threads.
     */
    private static volatile boolean initialized = false;

    /**
     * Initializes the SDK's environment by creating internal artifacts that the SDK uses.
     *
     * @param application Application instance to initialize.
     */
    public static void init(Application application){
        appContext = application.getApplicationContext();
        // The flag is set before DiagnosticsSDK.init() runs, so hasBeenInitialized() can already
        // report true while logger and conflicts loading are still in progress, or even if that
        // call throws.
        initialized = true;
        // Logging is always enabled on this path, because the single-argument
        // DiagnosticsSDK.init() passes true.
        DiagnosticsSDK.init(application);
    }

    /**
     * ConnectivityApi provides access to all the tests and queries supported by the Connectivity feature.
     *
     * @return An object holding all the possible test commands supported by the Connectivity feature.
     */
    public static ConnectivityApi getConnectivityTests() {
        return ApiHandler.connectivityTests();
    }

    /**
     * DeviceApi provides access to all the tests and queries supported by the Device feature.
     *
     * @return An object holding all the possible test commands supported by the Device feature.
     */
    public static DeviceApi getDeviceTests() {
        return ApiHandler.deviceTests();
    }

    /**
     * BatteryApi provides access to all the tests and queries supported by the Battery feature.
     *
     * @return An object holding all the possible test commands supported by the Battery feature.
     */
    public static BatteryApi getBatteryTests() {
        return ApiHandler.batteryTests();
    }

    /**
     * MemoryApi provides access to all the tests and queries supported by the Memory feature.
     *
     * @return An object holding all the possible test commands supported by the Memory feature.
     */
    public static MemoryApi getMemoryTests() {
        return ApiHandler.memoryTests();
    }

    /**
     * StorageApi provides access to all the tests and queries supported by the Storage feature.
     *
     * @return An object holding all the possible test commands supported by the Storage feature.
     */
    public static StorageApi getStorageTests() {
        return ApiHandler.storageTests();
    }

    /**
     * SoundApi provides access to all the tests and queries supported by the Sound feature.
     *
     * @return An object holding all the possible test commands supported by the Sound feature.
     */
    public static SoundApi getSoundTests() {
        return ApiHandler.soundTests();
    }

    /**
     * DisplayApi provides access to all the tests and queries supported by the Display feature.
     *
     * @return An object holding all the possible test commands supported by the Display feature.
     */
    public static DisplayApi getDisplayTests() { return ApiHandler.displayTest(); }

    /**
     * SensorApi provides access to all the tests and queries supported by the Sensor feature.
     *
     * @return An object holding all the possible test commands supported by the Sensor feature.
     */
    public static SensorApi getSensorTests() {
        return ApiHandler.sensorTests();
    }

    /**
     * CameraApi provides access to all the tests and queries supported by the Camera feature.
     *
     * @return An object holding all the possible test commands supported by the Camera feature.
     */
    public static CameraApi getCameraTests() { return ApiHandler.cameraTests(); }

    /**
     * ApplicationApi provides access to all the tests and queries supported by the Application feature.
     *
     * @return An object holding all the possible test commands supported by the Application feature.
     */
    public static ApplicationApi getApplicationTests() {
        return ApiHandler.applicationTests();
    }

    /**
     * InputApi provides access to all the tests and queries supported by the Input feature.
     *
     * @return An object holding all the possible test commands supported by the Input feature.
     */
    public static InputApi getInputTests() {
        return ApiHandler.inputTests();
    }

    /**
     * TelephonyApi provides access to all the tests and queries supported by the Telephony feature.
     *
     * @return An object holding all the possible test commands supported by the Telephony feature.
     */
    public static TelephonyApi getTelephonyTests() {
        return ApiHandler.telephonyTests();
    }

    /**
     * PermissionsApi provides access to tests and queries that help to understand the state of the dynamic permissions of the SDK
     *
     * @return An object holding all the possible tests
     */
    public static PermissionsApi getPermissionsApi() { return ApiHandler.getPermissionsApi(); }

    /**
     * Sets the SDK's configuration defaults to the file provided by the client.
     * @throws com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException
     *                                  If called before initializing the library.
     * @param config The configuration file as a String.
     * @throws com.fendevex.diagnostics.sdk.businessComponents.exceptions.InvalidDefaultsFileException
     *                                  If the SDK does not recognize a valid configuration file.
     */
    public static void setSDKDefaults(String config) throws SDKNotInitializedException, InvalidDefaultsFileException {
        // Initialization is checked first, so an uninitialized SDK reports SDK_NOT_INITIALIZED
        // even when the config is also empty.
        if(!hasBeenInitialized()){
            throw new SDKNotInitializedException(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        }
        // Null and "" are both rejected here, before the loader is reached.
        if(TextUtils.isEmpty(config)){
            throw new InvalidDefaultsFileException(ErrorMessage.INVALID_DEFAULTS_FILE.getKey());
        }
        // Any failure inside load() is reported to the caller as INVALID_DEFAULTS_FILE, so the
        // original exception type and message are not passed on.
        try {
            BrandingConfig.getInstance().load(config);
        } catch (Exception e){
            Bonsai.d("DiagnosticsSDK", "here");
            throw new InvalidDefaultsFileException(ErrorMessage.INVALID_DEFAULTS_FILE.getKey());
        }
    }

    /**
     * Returns the configuration the SDK has currently set.
     * @throws com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException
     *               If called before initializing the library.
     * @return      The configuration file as a String, or null if it could not be read.
     */
    public static String getSDKDefaults() throws SDKNotInitializedException {
        if (!hasBeenInitialized()) {
            throw new SDKNotInitializedException(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        }
        // Stays null if serialization throws, and the exception is dropped, so a null return means
        // "could not be read", not "no config".
        String configAsString = null;
        try {
            configAsString = BrandingConfig.getInstance().toJson().toString();
        } catch (Exception e) {
        }
        return configAsString;
    }

    /**
     * Call this method in order to send the report that was built.<br>
     * It is required that the Diagnostics SDK has been initialized.<br>
     * @param report the report built by the user.
     * @param callback a callback for receiving updates on report sending results.
     */
    public static void sendReport(Report report, DiagnosticsCallback callback) {
        try {
            ApiValidatorBase.validateApiCommon(callback);

            if (report.validate()) {

                // Wraps the report as a lazy input: the JSON is built only when the value is read,
                // not at this point.
                NameValuePair reportAsPair = new NameValuePair() {

                    @Override
                    public String getInputKey() {
                        return "101300";
                    }

                    @Override
                    public String getInputValue() {
                        String reportAsJson = null;
                        try {
                            reportAsJson = report.toJson().toString();
                        } catch (JSONException e) {
                            Bonsai.d("DiagnosticsSDK", "report object json exception", e);
                        }
                        // Null if the report cannot be serialized; the error is logged and not
                        // rethrown.
                        return reportAsJson;
                    }
                };

                // The action id 10130 and the key "101300" above belong together; change them
                // together.
                ApiHandler.execute(10130, callback, reportAsPair);
            }

        } catch (IllegalCallbackArgumentException e) {
            Bonsai.d("DiagnosticsSDK", "IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.d("DiagnosticsSDK", "SDKNotInitializedException", e);
            callback.onTestError(e.getMessage());
        } catch (IllegalReportException e) {
            Bonsai.d("DiagnosticsSDK", "IllegalReportException", e);
            callback.onTestError(e.getMessage());
        } catch (Exception e) {
            Bonsai.d("DiagnosticsSDK", "report did not pass validation", e);
            callback.onTestError(e.getMessage());
        }
    }

    /**
     * Returns the application context.
     * @return The context of the Diagnostics application
     */
    public static Context getContext() { return appContext; }

    /**
     * Reports only the flag set by init(), not whether DiagnosticsSDK finished its own setup.
     */
    public static boolean hasBeenInitialized() {
        return initialized;
    }
}
