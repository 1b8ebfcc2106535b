/*
 * Reads telephony and connectivity state for the diagnostics SDK and returns most platform integer
 * codes as readable strings. Signal-strength reporting works through a registry.
 * registerSignalStrengthObserver wraps each observer in a SignalStrengthListener, stores the pair
 * in s_observersMap and subscribes the listener. Each callback then turns the platform
 * SignalStrength into one int through getSignalStrength. That int is in dBm or GSM asu depending
 * on the network type, and getSignalStrengthMinMaxScaleValues gives the matching scale.
 */
package com.fendevex.diagnostics.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Hashtable;

import unnamed.ValueRange;

/**
 * A helper class for TelephonyManager API.
 */
public class NetworkInfoHelper {
    /**
     * APN_TABLE_URI is the table that getUsedAPN queries.
     */
    public static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    /**
     * Local network-type codes compared against TelephonyManager.getNetworkType() values in the
     * switches below. NETWORK_TYPE_LTE selects the dBm path in getSignalStrength and the LTE scale
     * in getSignalStrengthMinMaxScaleValues.
     */
    public static final int NETWORK_TYPE_EVDO_B = 12;
    public static final int NETWORK_TYPE_LTE = 13;
    public static final int NETWORK_TYPE_EHRPD = 14;
    public static final int NETWORK_TYPE_HSPAP = 15;
    /**
     * Strings returned by getSimState; a SIM state code with no case maps to SIM_STATE_UNKNOWN.
     */
    public static final String SIM_STATE_UNKNOWN = "UNKNOWN";
    public static final String SIM_STATE_ABSENT = "ABSENT";
    public static final String SIM_STATE_PIN_REQUIRED = "PIN_REQUIRED";
    public static final String SIM_STATE_PUK_REQUIRED = "PUK_REQUIRED";
    public static final String SIM_STATE_NETWORK_LOCKED = "NETWORK_LOCKED";
    public static final String SIM_STATE_READY = "READY";
    /**
     * Selection and projection for getUsedAPN: rows whose current column is 1, reading only the
     * apn column.
     */
    static final String QUERY_APN_SELECTION_FIRST = "current=1";
    static final String QUERY_APN_PROJECTION = "apn";
    /**
     * Fallback text from the phone-type, network-type, data-activity and data-state converters
     * when a code has no case.
     */
    static final String NOT_AVAILABLE = "NOT AVAILABLE";
    /**
     * LTE bounds in dBm, returned by getSignalStrengthMinMaxScaleValues as the LTE scale.
     */
    public static final int LTE_MIN_VALUE = -140;
    public static final int LTE_MAX_VALUE = -44;
    private static final String TAG = "NetworkInfoHelper";
    /**
     * Set when the class is first loaded, so DiagnosticsSDK.getContext() must already return a
     * context by then. Every telephony query and listener subscription in this class goes through
     * this one instance.
     */
    private static TelephonyManager s_telephonyManager = (TelephonyManager) DiagnosticsSDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    /**
     * Maps each registered observer to the listener subscribed for it, so unRegisterObserver can
     * find that listener. Registration writes happen on the main thread while removal runs on the
     * caller's thread, and Hashtable's methods are synchronized. Hashtable also rejects null keys,
     * so a null observer throws NullPointerException.
     */
    private static final Hashtable<SignalStrengthObserver, SignalStrengthListener> s_observersMap = new Hashtable<>();


    public static String getLine1Number() {
        return s_telephonyManager.getLine1Number();
    }

    public static String getDeviceId() {
        // Falls back to the ANDROID_ID secure setting only when TelephonyManager gives null. If
        // that lookup throws, the failure is logged and null is returned.
        String deviceId = s_telephonyManager.getDeviceId();
        if (deviceId == null) {
            try {
                deviceId = Settings.Secure.getString(DiagnosticsSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Bonsai.d(TAG, "Cant get android id " + e.toString());
            }
        }
        return deviceId;
    }

    public static String getDeviceSoftwareVersion() {
        return s_telephonyManager.getDeviceSoftwareVersion();
    }

    public static String getNetworkOperator() {
        return s_telephonyManager.getNetworkOperator();
    }

    public static String getNetworkOperatorName() {
        return s_telephonyManager.getNetworkOperatorName();
    }

    public static String getNetworkType() {
        // Goes through getNetworkTypeByString, so a code with no case comes back as NOT AVAILABLE.
        return getNetworkTypeByString(s_telephonyManager.getNetworkType());
    }

    public static String getNetworkCountryIso() {
        return s_telephonyManager.getNetworkCountryIso();
    }

    public static String getSimCountryIso() {
        return s_telephonyManager.getSimCountryIso();
    }

    public static String getSimOperator() {
        return s_telephonyManager.getSimOperator();
    }

    public static String getSimOperatorName() {
        return s_telephonyManager.getSimOperatorName();
    }

    public static String getSimSerialNumber() {
        return s_telephonyManager.getSimSerialNumber();
    }

    public static String getSimState() {
        return getSimStateByString(s_telephonyManager.getSimState());
    }

    public static String getDataActivity() {
        return getDataActivityByString(s_telephonyManager.getDataActivity());
    }

    public static String getDataState() {
        return getDataStateByString(s_telephonyManager.getDataState());
    }

    /**
     * Reads the mobile-data switch by calling getMobileDataEnabled through reflection. Any
     * failure, such as a missing method, denied access or a non-boolean result, falls back to the
     * telephony data state.
     */
    public static boolean isDataAvailable() {
        boolean enabled;
        try {
            ConnectivityManager cm = (ConnectivityManager) DiagnosticsSDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Starts from the runtime class of the ConnectivityManager instance, which may be a
            // subclass, and moves up at most one level to reach the declaring class.
            Class gdsClass = Class.forName(cm.getClass().getName());
            Class target = gdsClass;
            if (target != null && !"ConnectivityManager".equals(target.getSimpleName())) {
                target = target.getSuperclass();  // fall back to the superclass
            }
            Method m = target.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            enabled = (boolean) m.invoke(cm);
        } catch (Exception e) {
            Bonsai.d(TAG, "error invoking getMobileDataEnabled, returning s_telephonyManager.getDataState()");
            // Any state other than DATA_DISCONNECTED counts as enabled, so CONNECTING and
            // SUSPENDED also return true.
            enabled = s_telephonyManager.getDataState() != TelephonyManager.DATA_DISCONNECTED;
        }
        return enabled;
    }

    public static boolean isTelephonySupported() {
        return DiagnosticsSDK.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Needs an active, connected network and then a successful host lookup through
     * isInternetAvailable. It returns false as soon as the first check fails.
     */
    public static boolean isConnected() {

        ConnectivityManager connMgr = (ConnectivityManager) DiagnosticsSDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean res = networkInfo != null && networkInfo.isConnected();
        if (res) {
            return isInternetAvailable();
        }
        return res;
    }

    public static boolean isInternetAvailable() {
        boolean available = false;
        try {
            // Resolves the host of the configured server URL, or google.com when no server is set,
            // with a blocking DNS lookup, so call it off the main thread. The result is true once
            // getByName returns without throwing, and false for any exception such as an
            // unresolvable host.
            InetAddress ipAddress = InetAddress.getByName(Uri.parse(serverUrl("https://google.com/")).getHost());
            if (!ipAddress.equals("")) {
                available = true;
            }
        } catch (Exception e) {
            available = false;
        }

        return available;
    }

    /**
     * The URL with its scheme and host (and port) replaced by the setting diagnostics_server_url
     * (string resource; a system property of the same name overrides it); unchanged when it is empty.
     */
    public static String serverUrl(String url) {
        String base = System.getProperty("diagnostics_server_url", DiagnosticsSDK.getContext().getString(R.string.diagnostics_server_url));
        return base.isEmpty() ? url : base + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    public static boolean isNetworkAvailable() {
        // True for any network type other than UNKNOWN, including codes the converters do not
        // name.
        return s_telephonyManager.getNetworkType() != TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Turns a platform SignalStrength into one int for the current network type, with
     * Integer.MIN_VALUE meaning unavailable. The unit depends on the branch: dBm for CDMA, EVDO
     * 0/A and LTE, and GSM asu for every other type, matching getSignalStrengthMinMaxScaleValues.
     * The network type is read again here at callback time.
     */
    private static final int getSignalStrength(SignalStrength signal) {
        int networkType = NetworkInfoHelper.s_telephonyManager.getNetworkType();
        int signalStrength = Integer.MIN_VALUE;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA: {
                signalStrength = signal.getCdmaDbm();
            }
            break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                signalStrength = signal.getEvdoDbm();
            }
            break;
            case NETWORK_TYPE_LTE: {
                try {
                    // getLteDbm is looked up by reflection. If the call fails, the error is logged
                    // and the value stays Integer.MIN_VALUE.
                    Method method = signal.getClass().getMethod("getLteDbm");
                    method.setAccessible(true);
                    signalStrength = (int) method.invoke(signal);
                    // Integer.MAX_VALUE from the platform means no reading, so it is mapped to the
                    // same MIN_VALUE sentinel the other branches use.
                    if (signalStrength == Integer.MAX_VALUE) {
                        signalStrength = Integer.MIN_VALUE;
                    }
                } catch (Exception ex) {
                    Bonsai.e(TAG, "getSignalStrength: cannot access method!", ex);
                }
            }
            break;
            // Every type not listed above is read as GSM asu, including the local
            // NETWORK_TYPE_EVDO_B, EHRPD and HSPAP codes.
            default: {
                // GSM signal strength in asu, 99 means unknown
                int asu = signal.getGsmSignalStrength();
                if (asu != 99) {
                    signalStrength = asu;
                }
            }
            break;
        }
        return signalStrength;
    }

    /**
     * Maps phone-type codes to names; any code without a case, for example a negative value,
     * yields NOT AVAILABLE.
     */
    public static String getPhoneTypeByString(int phoneType) {
        String phoneTypeStr = NOT_AVAILABLE;
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                phoneTypeStr = "NONE";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                phoneTypeStr = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                phoneTypeStr = "CDMA";
                break;
            case 5:
                phoneTypeStr = "EVDO_0";
                break;
            case 6:
                phoneTypeStr = "EVDO_A";
                break;
        }
        return phoneTypeStr;
    }

    /**
     * The string built here is what getNetworkType returns and what observers receive as
     * netWorkType. UNKNOWN has its own case, while a code missing from the switch yields NOT
     * AVAILABLE.
     */
    public static String getNetworkTypeByString(int networkType) {
        String networkTypeStr = NOT_AVAILABLE;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                networkTypeStr = "UNKNOWN";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkTypeStr = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkTypeStr = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkTypeStr = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkTypeStr = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkTypeStr = "EVDO 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkTypeStr = "EVDO A";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkTypeStr = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkTypeStr = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkTypeStr = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkTypeStr = "HSPA";
                break;
            case NETWORK_TYPE_EVDO_B:
                networkTypeStr = "EVDO_B";
                break;
            case NETWORK_TYPE_LTE:
                networkTypeStr = "LTE";
                break;
            case NETWORK_TYPE_EHRPD:
                networkTypeStr = "EHRPD";
                break;
            case NETWORK_TYPE_HSPAP:
                networkTypeStr = "HSPAP";
                break;
        }
        return networkTypeStr;
    }

    private static String getSimStateByString(int simState) {
        // Unlike the other converters, an unmapped SIM code falls back to SIM_STATE_UNKNOWN rather
        // than NOT AVAILABLE.
        String simStateStr = SIM_STATE_UNKNOWN;
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                simStateStr = SIM_STATE_UNKNOWN;
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                simStateStr = SIM_STATE_ABSENT;
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simStateStr = SIM_STATE_PIN_REQUIRED;
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simStateStr = SIM_STATE_PUK_REQUIRED;
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simStateStr = SIM_STATE_NETWORK_LOCKED;
                break;
            case TelephonyManager.SIM_STATE_READY:
                simStateStr = SIM_STATE_READY;
                break;
        }
        return simStateStr;
    }

    private static String getDataActivityByString(int dataActivity) {
        String dataActivityStr = NOT_AVAILABLE;
        switch (dataActivity) {
            case TelephonyManager.DATA_ACTIVITY_NONE:
                dataActivityStr = "NONE";
                break;
            case TelephonyManager.DATA_ACTIVITY_IN:
                dataActivityStr = "IN";
                break;
            case TelephonyManager.DATA_ACTIVITY_OUT:
                dataActivityStr = "OUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                dataActivityStr = "INOUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                dataActivityStr = "DORMANT";
                break;
        }
        return dataActivityStr;
    }

    private static String getDataStateByString(int dataState) {
        String dataStateStr = NOT_AVAILABLE;
        switch (dataState) {
            case TelephonyManager.DATA_DISCONNECTED:
                dataStateStr = "DISCONNECTED";
                break;
            case TelephonyManager.DATA_CONNECTING:
                dataStateStr = "CONNECTING";
                break;
            case TelephonyManager.DATA_CONNECTED:
                dataStateStr = "CONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                dataStateStr = "SUSPENDED";
                break;
        }
        return dataStateStr;
    }

    /**
     * Returns the apn column of the first row marked current in the APN table. It returns null
     * when the query gives no cursor, finds no rows or throws. Every Throwable is swallowed, so a
     * null result does not tell these cases apart.
     */
    public static String getUsedAPN(Context context) {
        String apn = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(APN_TABLE_URI, new String[]{QUERY_APN_PROJECTION}, QUERY_APN_SELECTION_FIRST, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                apn = cursor.getString(0);
            }

        } catch (Throwable t) {
            // nothing to do here
        } finally {
            // The finally block closes the cursor on every path, including when getString throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return apn;
    }

    public static TelephonyManager getTelephonyManagerInstance() {
        return s_telephonyManager;
    }

    /**
     * Gives the expected value range for the current network type, so a caller can scale
     * getSignalStrength results. For example, an LTE reading of -92 dBm is 48 of the 96 steps from
     * -140 to -44, which is halfway. For UNKNOWN the range is returned as constructed, with no
     * bounds assigned.
     */
    public static ValueRange getSignalStrengthMinMaxScaleValues() {
        ValueRange signalStrengthRange = new ValueRange();
        int networkType = s_telephonyManager.getNetworkType();
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                // CDMA and EVDO readings are in dBm, so their scale runs from -113 up to 0.
                signalStrengthRange.lowerBound = -113;
                signalStrengthRange.upperBound = 0;
                break;
            case NETWORK_TYPE_LTE:
                signalStrengthRange.lowerBound = LTE_MIN_VALUE;
                signalStrengthRange.upperBound = LTE_MAX_VALUE;
                break;
            default: {
                // taking into account GSM, EDGE, UMTS, HSPA
                signalStrengthRange.lowerBound = 0;
                // 31 is the top of the asu scale; getSignalStrength filters out the unknown value
                // 99 before it reaches a caller.
                signalStrengthRange.upperBound = 31;
            }

        }
        return signalStrengthRange;
    }

    /**
     * Registration is posted to the main looper, so it finishes after this method returns. The
     * listener is built on the main thread because PhoneStateListener's default constructor binds
     * callbacks to the Looper of the creating thread. Registering the same observer again replaces
     * its map entry. The earlier listener stays subscribed, and unRegisterObserver can no longer
     * find it.
     */
    public static void registerSignalStrengthObserver(final SignalStrengthObserver observer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SignalStrengthListener signalStrengthListener = new SignalStrengthListener(observer);
                s_observersMap.put(observer, signalStrengthListener);
                // LISTEN_SIGNAL_STRENGTHS makes the platform call onSignalStrengthsChanged on this
                // listener when readings change.
                s_telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                Bonsai.i(TAG, "registerSignalStrengthObserver() - observer registered: " + String.valueOf(observer));
            }
        });


    }

    /**
     * Runs on the caller's thread and is not posted. If the posted registration for this observer
     * has not run yet, remove returns null and nothing is unsubscribed. That registration still
     * runs afterwards.
     */
    public static void unRegisterObserver(SignalStrengthObserver observer) {
        SignalStrengthListener signalStrengthListener = s_observersMap.remove(observer);
        if (signalStrengthListener != null) {
            // LISTEN_NONE cancels every event for this listener.
            s_telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE);
        }
        Bonsai.d(TAG, "unRegisterObserver() - observer unregistered: " + observer);

    }

    /**
     * Adapts platform callbacks to a SignalStrengthObserver. The constructor is private, so
     * instances come only from registerSignalStrengthObserver.
     */
    static class SignalStrengthListener extends PhoneStateListener {
        private final SignalStrengthObserver observer;

        private SignalStrengthListener(SignalStrengthObserver observer) {
            this.observer = observer;
        }

        @Override
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Both arguments are computed at callback time: the type name through getNetworkType
            // and the value through getSignalStrength.
            observer.onSignalStrengthUpdated(getNetworkType(), NetworkInfoHelper.getSignalStrength(signalStrength));
        }
    }

    /**
     * An interface for SignalStrengthObserver implementation.
     * <br>
     * This class contain a call back to notify users of signal strength changes.
     */
    public interface SignalStrengthObserver {
        /**
         * will be notified when the signal strength will change.
         *
         * @param netWorkType    - network type name as returned by getNetworkType().
         * @param signalStrength - signal strength value, Integer.MIN_VALUE when unavailable.
         */
        public void onSignalStrengthUpdated(final String netWorkType, final int signalStrength);
    }


}
