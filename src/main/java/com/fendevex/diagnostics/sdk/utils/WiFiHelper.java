/*
 * Wraps WifiManager and ConnectivityManager calls for the diagnostics SDK. They switch Wi-Fi on or
 * off, read connection state, SSID and MAC, and add, connect to or remove saved networks.
 * Connecting can go through findConfiguredNetwork to reuse a saved entry, or through
 * findSecurityType and createNetworkConfiguration to build a new one, before tryConnectToNetwork
 * enables it. Each static method fetches its system service from DiagnosticsSDK.getContext() on
 * every call. The abstract BroadcastReceiver subclasses turn Wi-Fi state, network state and
 * scan-result broadcasts into callbacks and ignore intents with other actions.
 */
package com.fendevex.diagnostics.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.util.List;

/**
 * An utility class to check Wi-Fi state or to handle the network.
 */
public class WiFiHelper {

    /**
     * Reports the Wi-Fi radio switch, not whether a network is joined; the service is looked up
     * again on each call.
     */
    public static boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) DiagnosticsSDK.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Disables Wi-Fi service.
     */
    public static void disableWifi() {
        ((WifiManager) DiagnosticsSDK.getContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
    }

    /**
     * Enables Wi-Fi service.
     */
    public static void enableWifi() {
        ((WifiManager) DiagnosticsSDK.getContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
    }

    /**
     * Check if device has Wi-Fi feature.
     */
    public static final boolean hasWifiFeature() {
        return DiagnosticsSDK.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    /**
     * Return if WIFI already connecting
     */
    public static final boolean isWifiConnectedOrConnecting() {
        // getNetworkInfo(TYPE_WIFI) returns null on devices without Wi-Fi, and the null check
        // turns that into false.
        ConnectivityManager connectivityManager = (ConnectivityManager) DiagnosticsSDK.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Also true while association or address setup is still in progress; isWifiConnected below
        // is the strict form.
        return wifiNetwork != null && wifiNetwork.isConnectedOrConnecting();
    }

    /**
     * Return if WIFI already connected
     *
     * @return true: it's connected
     */
    public static final boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) DiagnosticsSDK.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetwork != null && wifiNetwork.isConnected();
    }

    /**
     * Get the connected WIFI's SSID
     *
     * @return SSID of connected AP
     */
    public static final String getWifiSsid() {
        WifiManager wifiManager = (WifiManager) DiagnosticsSDK.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Null connection info gives an empty SSID, and the empty string skips the unquoting step.
        String wifiSsid = wifiInfo != null ? wifiInfo.getSSID() : "";

        if (!TextUtils.isEmpty(wifiSsid)) {
            // Android reports a readable SSID wrapped in double quotes, and those quotes are
            // stripped, so a quoted Home becomes Home. A value that lacks either quote is returned
            // unchanged.
            if (wifiSsid.startsWith("\"") && wifiSsid.endsWith("\"")) {
                wifiSsid = wifiSsid.subSequence(1, wifiSsid.length() - 1) + "";
            }
        }
        return wifiSsid;
    }

    public static String getWifiMacAddress() {
        WifiManager wm = (WifiManager) DiagnosticsSDK.getContext().getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo().getMacAddress();
    }

    /**
     * Uses the saved configuration when config is non-null, and then ssid and passwd are not used.
     * Otherwise it adds a new entry built from ssid, passwd and the scanned security type. The
     * return value is only the enableNetwork result, which means the request was accepted, not
     * that the device joined. Passing findConfiguredNetwork(ssid) as config reuses an existing
     * entry instead of adding another.
     */
    public static boolean tryConnectToNetwork(String ssid, String passwd, boolean disableOthers, WifiConfiguration config) {

        Context context = DiagnosticsSDK.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int netID = -1;
        if (config != null) {
            Bonsai.d("WiFiHelper", "requested ssid already configured, taking pre-configured configurations...");
            netID = config.networkId;
        } else {
            // addNetwork returns -1 when the platform rejects the configuration; enableNetwork(-1)
            // then returns false, which becomes the result.
            netID = wifiManager.addNetwork(createNetworkConfiguration(ssid, passwd, findSecurityType(ssid)));
        }
        // Wi-Fi is switched on first so the network can be enabled. disconnect drops the current
        // link, enableNetwork selects netID and disables the rest when disableOthers is true, and
        // reconnect starts joining.
        wifiManager.setWifiEnabled(true);
        Bonsai.d("WiFiHelper", "tryConnectToNetwork(): netID = " + netID);
        wifiManager.disconnect();
        boolean res = wifiManager.enableNetwork(netID, disableOthers);
        wifiManager.reconnect();
        return res;
    }

    /**
     * Returns the first saved configuration whose SSID equals the quoted form of ssid, so Home
     * matches a stored Home wrapped in double quotes. A null list from the platform is treated
     * like no match, and both return null.
     */
    public static WifiConfiguration findConfiguredNetwork(String ssid) {
        Context context = DiagnosticsSDK.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured == null) {
            return null;
        }
        for (WifiConfiguration config : configured) {
            if (config.SSID != null && config.SSID.equals("\"".concat(ssid).concat("\""))) {
                return config;
            }
        }
        return null;
    }

    /**
     * Builds a configuration without adding it; tryConnectToNetwork hands it to addNetwork. The
     * password is used only for WEP and PSK.
     */
    public static WifiConfiguration createNetworkConfiguration(String ssid, String passwd, SecurityType type) {

        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // The SSID is wrapped in quotes on every platform version so it is read as plain text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            wifiConfiguration.SSID = "\"".concat(ssid).concat("\"");
        } else {
            wifiConfiguration.SSID = "\"".concat(ssid).concat("\"");
        }
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;

        switch (type) {

            case NONE:
                Bonsai.d("WiFiHelper", "createNetworkConfiguration(): case NONE");
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WEP:
                Bonsai.d("WiFiHelper", "createNetworkConfiguration(): case WEP");
                // The key is quoted so the platform reads it as ASCII text and stores it in slot
                // 0, the slot wepTxKeyIndex selects. WEP40 is the only group cipher set.
                wifiConfiguration.wepKeys[0] = "\"".concat(passwd).concat("\"");
                wifiConfiguration.wepTxKeyIndex = 0;
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                break;
            case PSK:

                Bonsai.d("WiFiHelper", "createNetworkConfiguration(): case PSK");
                // The passphrase is quoted so it is taken as ASCII text rather than a hex key.
                // TKIP and CCMP are both allowed, and RSN is the only protocol set.
                wifiConfiguration.preSharedKey = "\"".concat(passwd).concat("\"");
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                break;
            // EAP, UNKNOWN and the default case set no key management or credentials, so the
            // returned configuration carries only SSID and status.
            case EAP:
                Bonsai.d("WiFiHelper", "createNetworkConfiguration(): case EAP");
                break;
            case UNKNOWN:
                Bonsai.d("WiFiHelper", "createNetworkConfiguration(): case UNKNOWN");
                break;
            default:
                Bonsai.d("WiFiHelper", "createNetworkConfiguration(): case default");
                break;
        }
        return wifiConfiguration;
    }

    /**
     * Returns removeNetwork's result for the given id, such as a networkId taken from
     * findConfiguredNetwork.
     */
    public static boolean forgetConfiguredNetwork(int id) {
        Bonsai.d("WiFiHelper", "forgetConfiguredNetwork(): trying to remove network with id = " + id);
        Context context = DiagnosticsSDK.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.removeNetwork(id);
    }


    /**
     * Reads the last scan results, so a scan must have completed for the SSID to be found. Quotes
     * are removed from ssid before comparing, so Home matches with or without them. The first
     * matching result decides, and its capabilities are tested in the order WEP, PSK, EAP. For
     * example, [WPA2-PSK-CCMP][ESS] gives PSK, and a string naming none of the three gives NONE.
     * UNKNOWN means no result had that SSID.
     */
    public static SecurityType findSecurityType(String ssid) {
        List<ScanResult> results = null;
        Context context = DiagnosticsSDK.getContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        results = wifiManager.getScanResults();


        for (ScanResult result : results) {
            if (result.SSID.equals(ssid.replace("\"", ""))) {
                String capabilities = result.capabilities;
                if (capabilities.contains("WEP")) {
                    return SecurityType.WEP;
                } else if (capabilities.contains("PSK")) {
                    return SecurityType.PSK;
                } else if (capabilities.contains("EAP")) {
                    return SecurityType.EAP;
                } else {
                    return SecurityType.NONE;
                }
            }
        }
        return SecurityType.UNKNOWN;
    }

    /**
     * Security classes that findSecurityType derives from scan capabilities and
     * createNetworkConfiguration maps to key settings.
     */
    enum SecurityType {NONE, WEP, PSK, EAP, UNKNOWN}


    /**
     * Subclasses implement the five callbacks. onReceive acts only on WIFI_STATE_CHANGED_ACTION
     * and calls exactly one callback per broadcast.
     */
    public static abstract class OnWifiStateChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent in) {

            String action = in.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {

                // A broadcast without the state extra defaults to WIFI_STATE_UNKNOWN and reaches
                // onWifiUnknownState through the default branch, as does any unlisted value.
                int state = in.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Bonsai.d("WiFiHelper", "in case WIFI_STATE_DISABLED");
                        onWifiDisabled();
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Bonsai.d("WiFiHelper", "in case WIFI_STATE_DISABLING");
                        onWifiDisabling();
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Bonsai.d("WiFiHelper", "in case WIFI_STATE_ENABLED");
                        onWifiEnabled();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Bonsai.d("WiFiHelper", "in case WIFI_STATE_ENABLING");
                        onWifiEnabling();
                        break;
                    default:
                        Bonsai.d("WiFiHelper", "in default case");
                        onWifiUnknownState();

                }


            }
        }

        public abstract void onWifiEnabling();

        public abstract void onWifiDisabling();

        public abstract void onWifiEnabled();

        public abstract void onWifiDisabled();

        public abstract void onWifiUnknownState();


    }

    /**
     * Forwards the NetworkInfo extra of NETWORK_STATE_CHANGED_ACTION. That extra is null when the
     * broadcast lacks it, so onNetworkStateChanged must accept null.
     */
    public static abstract class OnNetworkStateChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                onNetworkStateChanged(netInfo);
            }
        }

        public abstract void onNetworkStateChanged(NetworkInfo netInfo);
    }

    /**
     * Uses the WifiManager given to the constructor rather than looking one up. Each scan
     * broadcast leads to exactly one of three callbacks.
     */
    public static abstract class OnWifiScanResultsAvailableReceiver extends BroadcastReceiver {
        private WifiManager wifiManager;

        public OnWifiScanResultsAvailableReceiver(WifiManager wifiManager) {
            this.wifiManager = wifiManager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                Bonsai.i("WiFiHelper", "receive scanning result.");

                try {
                    List<ScanResult> result = wifiManager.getScanResults();

                    // A null or empty list goes to onNoScanResults, so onScanResults always gets
                    // at least one entry.
                    if (result != null && result.size() > 0) {
                        Bonsai.i("WiFiHelper", "receive result size: " + result.size());
                        onScanResults(result);

                    } else {
                        onNoScanResults();
                    }

                } catch (Exception ex) {
                    // An exception while reading results, such as a permission failure, is logged
                    // and reported through onScanFailed instead.
                    Bonsai.e("WiFiHelper", "receive result error" + ex.getMessage());
                    onScanFailed();

                }
            }
        }

        public abstract void onScanResults(List<ScanResult> result);

        public abstract void onNoScanResults();

        public abstract void onScanFailed();
    }

    /**
     * Handles the same scan broadcast with fewer checks. It looks up WifiManager from the SDK
     * context and passes the list on unchecked, so onScanResults may get null or an empty list. An
     * exception from getScanResults is not caught here and leaves onReceive.
     */
    public static abstract class OnWifiScanFinishedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Bonsai.i("WiFiHelper", "receive scanning result.");
                WifiManager wifiManager = (WifiManager) DiagnosticsSDK.getContext().getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> result = wifiManager.getScanResults();
                onScanResults(result);
            }
        }

        public abstract void onScanResults(List<ScanResult> result);
    }


}
