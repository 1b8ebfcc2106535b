/*
 * Connects the device to the Wi-Fi network named in the inputs, checks the link with a ping, and
 * then restores the earlier Wi-Fi setup. executeCodeBeforeWait turns the radio on if needed and
 * starts a scan. The scan receiver looks up an existing configuration for the SSID and calls
 * startNetworkConnection. Its state receiver waits for a CONNECTED broadcast on that SSID and
 * schedules pingSsid on a Timer thread. pingSsid, onTimeOut and cancel all end in cleanup, which
 * unregisters the live receivers, forgets a configuration the action created, and turns Wi-Fi back
 * off if it started off.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.WiFiConnectionInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.ConnectivityHelper;
import com.fendevex.diagnostics.sdk.utils.WiFiHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiConnectionAction extends ActionNotify<WiFiConnectionInputs, WifiConnectionResults> {

    private final String tag = "WiFiConnectionAction";
    private WifiConnectionResults results;
    private WifiManager wifiManager;

    /**
     * True while scanReceiver is registered. It is cleared when the scan result arrives, so
     * cleanup does not unregister the receiver a second time.
     */
    private boolean scanStarted;
    private boolean connectionFound = false; //true if, after the scan, the requested network is already configured
    private WifiConfiguration existingConfig = null; //the network config of the existing network, if exists
    /**
     * True from registering stateReceiver until the requested SSID is seen connected.
     */
    private boolean stateReceiverRegistered;
    /**
     * Captured before the action turns Wi-Fi on, so cleanup can switch it back off.
     */
    private boolean wasWifiEnabled;

    /**
     * Delay between connecting and pinging, in milliseconds as Timer.schedule takes it.
     */
    private final long pingTimeoutMillis = 5000L;
    private final boolean pingAllowed = true;

    private WiFiHelper.OnWifiScanFinishedReceiver scanReceiver;

    private WiFiHelper.OnNetworkStateChangedReceiver stateReceiver;

    public WifiConnectionAction() {
        results = new WifiConnectionResults();
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        // Fetched here, before the feature check. executeCodeBeforeWait and cleanup use this
        // instance.
        wifiManager = (WifiManager)DiagnosticsSDK.getContext().getSystemService(Context.WIFI_SERVICE);
        if (!WiFiHelper.hasWifiFeature()){
            Bonsai.e(tag,"WiFi service not supported on device");
            throw new NotSupportedActionException();
        }
    }
    
    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new WiFiConnectionInputs(this.inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {

        //enable wifi if needed
        if (!wifiManager.isWifiEnabled()) {
            wasWifiEnabled = false;
            Bonsai.i(tag, "wifi is off, trying to enable...");
            // If the radio cannot be turned on, the default results (not connected) are submitted
            // and no receiver is registered.
            if (!wifiManager.setWifiEnabled(true)) {
                Bonsai.e(tag, "unable to enable WiFi");
                submitResults(results);
                return;
            }
        } else {
            wasWifiEnabled = true;
        }

        scanReceiver = new WiFiHelper.OnWifiScanFinishedReceiver() {
            @Override
            public void onScanResults(List<ScanResult> results) {
                Bonsai.d(tag, "onScanFinished()");

                // Unregistering inside the callback means the scan result is handled only once.
                unregisterReceiverQuietly(this);
                scanStarted = false;

                // A non-null configuration means the network was known before the action, and
                // cleanup then leaves it in place.
                existingConfig = WiFiHelper.findConfiguredNetwork(actionInputs.ssid);
                connectionFound = existingConfig != null;
                startNetworkConnection();
            }
        };

        IntentFilter i = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        DiagnosticsSDK.getContext().registerReceiver(scanReceiver, i);
        // Set before startScan so cleanup unregisters the receiver even if no scan result ever
        // arrives.
        scanStarted = true;

        wifiManager.startScan();
        Bonsai.d(tag, "start scanning wifi...");
    }

    private void startNetworkConnection() {

        stateReceiver = new WiFiHelper.OnNetworkStateChangedReceiver(){

            @Override
            public void onNetworkStateChanged(NetworkInfo networkInfo) {

                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {

                    String currSsid = WiFiHelper.getWifiSsid();
                    Bonsai.d(tag, "WiFi is now connected to SSID = " + currSsid);

                    // The comparison strips one leading and one trailing double quote, so a
                    // reported SSID of "Home" in quotes matches an input of Home. Connections to
                    // any other SSID are ignored.
                    if (!TextUtils.isEmpty(currSsid) && currSsid.replaceAll("^\"|\"$", "").equals(actionInputs.ssid)) {

                        unregisterReceiverQuietly(this);
                        stateReceiverRegistered = false;

                        Bonsai.d(tag, "wifi connected to requested SSID, trying to ping...");
                        //wait a while after connecting before pinging
                        Timer timer = new Timer();
                        // The TimerTask runs pingSsid on the Timer's own thread after
                        // pingTimeoutMillis (5000 ms), outside the broadcast callback.
                        timer.schedule(new TimerTask(){

                            @Override
                            public void run() {
                                pingSsid();
                            }
                        }, pingTimeoutMillis);
                    }
                }
            }
        };

        IntentFilter i = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        DiagnosticsSDK.getContext().registerReceiver(stateReceiver, i);
        // Registered before tryConnectToNetwork, so the receiver is already listening when the
        // attempt produces its state broadcasts.
        stateReceiverRegistered = true;

        WiFiHelper.tryConnectToNetwork(actionInputs.ssid, actionInputs.password, true, existingConfig);
    }

    private void pingSsid() {

        long ts = System.currentTimeMillis();
        // Stamped before the ping, so it is reported even when the ping fails.
        results.pingTimestamp = ts;
        String pingResult = ConnectivityHelper.ping(actionInputs.security);

        // Empty or null ping output is recorded as not permitted, and connected stays false.
        if (TextUtils.isEmpty(pingResult)){

            Bonsai.i(tag, "ping over ssid: " + actionInputs.ssid + " failed: not permitted");
            results.permitted = false;
            finish();
            return;
        }

        // Success requires this exact summary of a one-packet ping with no loss. Any other output
        // leaves connected false and pingDuration at -1.
        if (pingResult.contains("1 packets transmitted, 1 received, 0% packet loss")) {
            results.connected = true;
            // The duration covers the whole ConnectivityHelper.ping call, from ts until it
            // returns.
            results.pingDuration = System.currentTimeMillis() - ts;
            Bonsai.d(tag, "ping over ssid: " + actionInputs.ssid + " succeeded");
            finish();
        } else {
            Bonsai.i(tag, "ping over ssid: " + actionInputs.ssid + " failed");
            finish();
        }
    }

    @Override
    protected void onTimeOut() {
        Bonsai.d(tag, "in onTimeOut()");
        finish();
    }

    @Override
    protected void cancel() {
        cleanup();
    }

    private void cleanup() {
        if (scanStarted) {
            unregisterReceiverQuietly(scanReceiver);
        }

        if (stateReceiverRegistered) {
            unregisterReceiverQuietly(stateReceiver);
        }

        //if the network was not configured before, remove its config
        if (!connectionFound && stateReceiver != null) {

            WifiConfiguration config = WiFiHelper.findConfiguredNetwork(actionInputs.ssid);
            if (config != null){
                Bonsai.d(tag, "successfully removed network = " + WiFiHelper.forgetConfiguredNetwork(config.networkId));
            }
        }

        //disable wifi if wifi was originally disabled
        if (!wasWifiEnabled) {
            // Restores the off state found in executeCodeBeforeWait.
            wifiManager.setWifiEnabled(false);
        }
    }

    private void unregisterReceiverQuietly(BroadcastReceiver broadcastReceiver) {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered. It is
            // logged and ignored here.
            DiagnosticsSDK.getContext().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            Bonsai.e(tag, "error", e);
        }
    }

    private void finish() {
        // cleanup runs before submitResults, so the receivers and Wi-Fi state are restored before
        // the result is reported.
        cleanup();
        submitResults(results);
    }
}
