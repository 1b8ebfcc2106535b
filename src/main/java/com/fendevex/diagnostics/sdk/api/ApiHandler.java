package com.fendevex.diagnostics.sdk.api;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityFlow;
import com.fendevex.diagnostics.sdk.businessComponents.base.Flow;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.EncryptOutputValues;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.factory.AtomicActivitiesFactory;

import java.util.UUID;

import org.json.JSONObject;

import unnamed.NameValuePair;
import unnamed.ResultsFactoryOFR;
import unnamed.ThreadPoolManager;

/**
 * Main SDK communication Api handler for external users and other internal SDK's modules and modules.
 * Access to the SDK's business logic flow from the outside (external calls via Api methods)
 * should be done via this class.
 * The class acts as the transport layer between the 2 main parts of the SDK.
 */
public class ApiHandler {

    /**
     * Tag used for logs (debugging etc.)
     */
    private final String tag = "ApiHandler";

    /**
     * Handler of connectivity specific api's.
     */
    private static ConnectivityApi connectivityApi;

    /**
     * Handler of device specific api's.
     */
    private static DeviceApi deviceApi;

    /**
     * Handler of battery specific api's.
     */
    private static BatteryApi batteryApi;

    /**
     * Handler of memory specific api's.
     */
    private static MemoryApi memoryApi;

    /**
     * Handler of storage specific api's.
     */
    private static StorageApi storageApi;

    /**
     * Handler of sound specific api's.
     */
    private static SoundApi soundApi;

    /**
     * Handler of display specific api's.
     */
    private static DisplayApi displayApi;

    /**
     * Handler of sensor specific api's.
     */
    private static SensorApi sensorApi;

    /**
     * Handler of camera specific api's.
     */
    private static CameraApi cameraApi;

    /**
     * Handler of application specific api's.
     */
    private static ApplicationApi applicationApi;

    /**
     * Handler of input specific api's.
     */
    private static InputApi inputApi;

    /**
     * Handler of telephony specific api's.
     */
    private static TelephonyApi telephonyApi;

    /**
     * Handler of permissions specific api's.
     */
    private static PermissionsApi permissionsApi;

    /**
     * Not read or written anywhere in this class.
     */
    private static JSONObject cachedJson = null;

    /**
     * Get a new or existing instance of {@link ConnectivityApi}.
     *
     * @return a new or existing instance of {@link ConnectivityApi}
     */
    public static ConnectivityApi connectivityTests() {

        // Lazy static creation with no synchronization; two threads calling at once can each
        // create their own instance.
        if (connectivityApi == null) {
            connectivityApi = new ConnectivityApi();
        }

        return connectivityApi;
    }

    /**
     * Get a new or existing instance of {@link DeviceApi}.
     *
     * @return a new or existing instance of {@link DeviceApi}
     */
    public static DeviceApi deviceTests() {

        if (deviceApi == null) {
            deviceApi = new DeviceApi();
        }

        return deviceApi;
    }

    /**
     * Get a new or existing instance of {@link BatteryApi}.
     *
     * @return a new or existing instance of {@link BatteryApi}
     */
    public static BatteryApi batteryTests() {

        if (batteryApi == null) {
            batteryApi = new BatteryApi();
        }

        return batteryApi;
    }

    /**
     * Get a new or existing instance of {@link MemoryApi}.
     *
     * @return a new or existing instance of {@link MemoryApi}
     */
    public static MemoryApi memoryTests() {
        if (memoryApi == null) {
            memoryApi = new MemoryApi();
        }

        return memoryApi;
    }

    /**
     * Get a new or existing instance of {@link StorageApi}.
     *
     * @return a new or existing instance of {@link StorageApi}
     */
    public static StorageApi storageTests() {
        if (storageApi == null) {
            storageApi = new StorageApi();
        }

        return storageApi;
    }

    /**
     * Get a new or existing instance of {@link SoundApi}.
     *
     * @return a new or existing instance of {@link SoundApi}
     */
    public static SoundApi soundTests() {
        if (soundApi == null) {
            soundApi = new SoundApi();
        }

        return soundApi;
    }

    /**
     * Get a new or existing instance of {@link DisplayApi}.
     *
     * @return a new or existing instance of {@link DisplayApi}
     */
    public static DisplayApi displayTest() {

        if (displayApi == null) {
            displayApi = new DisplayApi();
        }

        return displayApi;
    }

    /**
     * Get a new or existing instance of {@link SensorApi}.
     *
     * @return a new or existing instance of {@link SensorApi}
     */
    public static SensorApi sensorTests() {

        if (sensorApi == null) {
            sensorApi = new SensorApi();
        }

        return sensorApi;
    }

    /**
     * Get a new or existing instance of {@link CameraApi}.
     *
     * @return a new or existing instance of {@link CameraApi}
     */
    public static CameraApi cameraTests() {

        if (cameraApi == null) {
            cameraApi = new CameraApi();
        }

        return cameraApi;
    }

    /**
     * Get a new or existing instance of {@link ApplicationApi}.
     *
     * @return a new or existing instance of {@link ApplicationApi}
     */
    public static ApplicationApi applicationTests() {

        if (applicationApi == null) {
            applicationApi = new ApplicationApi();
        }

        return applicationApi;
    }

    /**
     * Get a new or existing instance of {@link InputApi}.
     *
     * @return a new or existing instance of {@link InputApi}
     */
    public static InputApi inputTests() {
        if (inputApi == null) {
            inputApi = new InputApi();
        }

        return inputApi;
    }

    /**
     * Get a new or existing instance of {@link TelephonyApi}.
     *
     * @return a new or existing instance of {@link TelephonyApi}
     */
    public static TelephonyApi telephonyTests() {
        if (telephonyApi == null) {
            telephonyApi = new TelephonyApi();
        }

        return telephonyApi;
    }

    /**
     * Get a new or existing instance of {@link PermissionsApi}.
     *
     * @return a new or existing instance of {@link PermissionsApi}
     */
    public static PermissionsApi getPermissionsApi() {

        if (permissionsApi == null) {
            permissionsApi = new PermissionsApi();
        }

        return permissionsApi;
    }

    /**
     * Execute a new AtomicActivity elements.
     *
     * @param elementId element unique identifier
     * @param callback {@link DiagnosticsCallback} used for events callback
     * @param encrypt enable encrypted mode
     * @param inputs array of name-value pair inputs
     * @throws NullPointerException - wrapper for any inappropriate internal set-up
     */
    public static void execute(Integer elementId, DiagnosticsCallback callback, Integer encrypt, @Nullable NameValuePair... inputs) throws NullPointerException {
        // A null name makes the full overload build the activity by element id only.
        execute(null, elementId, callback, encrypt, inputs);
    }

    /**
     * Execute a new AtomicActivity elements.
     *
     * @param elementId element unique identifier
     * @param callback {@link DiagnosticsCallback} used for events callback
     * @param inputs array of name-value pair inputs
     * @throws NullPointerException - wrapper for any inappropriate internal set-up
     */
    public static void execute(Integer elementId, DiagnosticsCallback callback, @Nullable NameValuePair... inputs) throws NullPointerException {
        execute(null, elementId, callback, null, inputs);
    }

    /**
     * Execute a new AtomicActivity elements.
     *
     * @param elementId element unique identifier
     * @param callback {@link DiagnosticsCallback} used for events callback
     * @param cryptOutputValues a key/value object for enabling encrypting the response from the SDK
     * @throws NullPointerException - wrapper for any inappropriate internal set-up
     */
    public static void execute(Integer elementId, DiagnosticsCallback callback, EncryptOutputValues cryptOutputValues) throws NullPointerException {
        // The varargs parameter is a null array, not an empty one; it reaches new InputValues as
        // null.
        execute(null, elementId, callback, cryptOutputValues, null);
    }

    /**
     * Execute a new AtomicActivity elements.
     *
     * @param name given by caller for more info permissions results
     * @param elementId element unique identifier
     * @param callback {@link DiagnosticsCallback} used for events callback
     * @param encrypt enable encrypted mode
     * @param inputs array of name-value pair inputs
     * @throws NullPointerException - wrapper for any inappropriate internal set-up
     */
    public static void execute(String name, Integer elementId, DiagnosticsCallback callback, Integer encrypt, @Nullable NameValuePair... inputs) throws NullPointerException {
        // No EncryptOutputValues is passed on this path; only the encrypt flag is forwarded.
        execute(name, elementId, callback, null, encrypt, inputs);
    }

    /**
     * Execute a new AtomicActivity elements.
     *
     * @param name given by caller for more info permissions results
     * @param elementId element unique identifier
     * @param callback {@link DiagnosticsCallback} used for events callback
     * @param outputValues a key/value object for enabling encrypting the response from the SDK
     * @param encrypt enable encrypted mode
     * @param values array of name-value pair inputs
     */
    public static void execute(String name, Integer elementId, final DiagnosticsCallback callback, EncryptOutputValues outputValues, Integer encrypt, @Nullable NameValuePair... values) {

        AtomicActivity atomicActivity;
        // isEmpty treats null and "" alike, so either one picks the id-only factory call.
        if(TextUtils.isEmpty(name)) {
           atomicActivity = AtomicActivitiesFactory.buildAtomicActivity(
                    elementId, new InputValues(values), outputValues, encrypt);
        }
        else {
            // With a name the factory takes its arguments as an Object array, in this order:
            // inputs, outputValues, encrypt.
            Object o[] = new Object[] { new InputValues(values), outputValues, encrypt};
            atomicActivity = AtomicActivitiesFactory.buildAtomicActivity(elementId, name, o);
        }

        ApiHandler.execute(atomicActivity, new IAtomicActivityCallback() {

            @Override
            public void onAtomicActivityStarted(AtomicActivity atomicActivity) {
                callback.onTestStarted();
            }

            @Override
            public void onAtomicActivityFinished(AtomicActivity atomicActivity) {
                // The result is turned into a JSON string built from the finished activity's
                // action before it is handed to the caller.
                String resultToReturn = ResultsFactoryOFR.getResultJson(atomicActivity.action).toString();

                callback.onTestFinished(resultToReturn);
            }

            // Status and persistence hooks are left as no-ops, so nothing is stored for activities
            // started through this API.
            @Override
            public void saveAtomicActivityStatus(String uuid, AtomicActivityElementStatus status) {

            }

            @Override
            public AtomicActivityElementStatus getAtomicActivityStatus(String uuid) {
                // Always null; the callback keeps no status.
                return null;
            }

            @Override
            public void saveAtomicActivity(AtomicActivity atomicActivity) {

            }

            @Override
            public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError error) {
                // The caller gets only the error tag, not the error object.
                callback.onTestError(error.getTag());
            }
        });
    }

    /**
     * Execute a new AtomicActiviy elements.
     *
     * @param atomicActivity an instance of type {@link AtomicActivity}
     * @param callback {@link IAtomicActivityCallback} used for events callback
     */
    public static void execute(AtomicActivity atomicActivity, IAtomicActivityCallback callback) {
        // The callback has to be attached before the activity is queued, so events raised once it
        // starts are not lost.
        atomicActivity.setAtomicActivityCallback(callback);
        // Runs asynchronously; this method returns before the activity starts.
        ThreadPoolManager.getInstance().enqueue(atomicActivity);
    }


    /**
     * Flow counterpart of execute: builds a set from the flow and reports through the same
     * DiagnosticsCallback events.
     */
    public static void executeFlow(int flowID, String flowName, final DiagnosticsCallback callback, Flow flow) throws NullPointerException {
        AtomicActivityFlow set = AtomicActivitiesFactory.buildAtomicActivitySet(flowID, flowName, flow);
        set.setAtomicActivityCallback(new IAtomicActivityCallback() {
            @Override
            public void onAtomicActivityStarted(AtomicActivity atomicActivity) {
                callback.onTestStarted();
            }

            @Override
            public void saveAtomicActivityStatus(String s, AtomicActivityElementStatus atomicActivityElementStatus) {

            }

            @Override
            public AtomicActivityElementStatus getAtomicActivityStatus(String s) {
                return null;
            }

            @Override
            public void onAtomicActivityFinished(AtomicActivity atomicActivity) {
                String resultToReturn = ResultsFactoryOFR.getResultJson(atomicActivity.action).toString();
                callback.onTestFinished(resultToReturn);
            }

            @Override
            public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError atomicActivityError) {
                callback.onTestError(atomicActivityError.getTag());
            }

            @Override
            public void saveAtomicActivity(AtomicActivity atomicActivity) {

            }
        });

        // Queued on the same pool as single activities.
        ThreadPoolManager.getInstance().enqueue(set);
    }

    public static void executeFlow(int flowID, final DiagnosticsCallback callback, Flow flow) throws NullPointerException {
        // A random UUID stands in as the flow name, so each call gets a distinct name.
        executeFlow(flowID, UUID.randomUUID().toString(), callback, flow);
    }
}
