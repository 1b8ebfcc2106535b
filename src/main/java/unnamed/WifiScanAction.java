/*
 * Runs one Wi-Fi scan and reports the access points found. It turns the radio on for the scan and
 * back off afterwards if it started off. executeCodeBeforeWait gets the WifiManager, records the
 * radio state, registers a scan receiver and starts the scan. Each receiver callback, onTimeOut
 * and cancel go through cleanup, which unregisters the receiver and restores the radio.
 * isSerialAction returning true marks the action as serial to the base class.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.WiFiHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.List;

public class WifiScanAction extends ActionNotify<ActionInputsWithTimeout, WiFiScanResults> {

    private final String tag = "WiFiAction";
    private WiFiScanResults results;
    private WifiManager wifiManager;
    /**
     * Recorded in executeCodeBeforeWait and read by cleanup to decide whether to switch Wi-Fi off.
     */
    private boolean wifiWasEnabled;
    private WiFiHelper.OnWifiScanResultsAvailableReceiver scanReceiver;

    @Override
    public boolean isSerialAction() {
        return true;
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        if (!WiFiHelper.hasWifiFeature()) {
            Bonsai.i(tag, "preActionChecks failed - device does not support wifi");
            throw new NotSupportedActionException(AtomicActivityError.WIFI_MODULE_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(this.inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {

        wifiManager = (WifiManager) DiagnosticsSDK.getContext().getSystemService(Context.WIFI_SERVICE);
        // A new results object on each run, so entries from an earlier scan are not carried over.
        results = new WiFiScanResults();

        //enable wifi if needed
        if (!wifiManager.isWifiEnabled()) {
            wifiWasEnabled = false;
            Bonsai.d(tag, "wifi not enabled, trying to enable");
            if (!wifiManager.setWifiEnabled(true)) {
                Bonsai.d(tag, "error in opening WIFI");
                submitResults(results);
            }
        } else {
            wifiWasEnabled = true;
        }

        //register receiver
        scanReceiver = new WiFiHelper.OnWifiScanResultsAvailableReceiver(wifiManager) {

            @Override
            public void onScanResults(List<ScanResult> results) {
                Bonsai.d(tag, "in onScanResultsAvailable()");
                // WifiScanAction.this is required because the callback parameter named results
                // shadows the field.
                for(ScanResult sr:results){
                    WifiScanAction.this.results.results.add(sr);
                }
                // complete is set to true only on this path. onNoScanResults sets it to false and
                // onScanFailed leaves it unchanged.
                WifiScanAction.this.results.complete = true;
                // cleanup runs before submit, so the receiver is detached and the radio restored
                // first.
                cleanup();
                submitResults(WifiScanAction.this.results);
            }

            @Override
            public void onNoScanResults() {
                Bonsai.d(tag, "in onScanResultsEmpty()");
                WifiScanAction.this.results.complete = false;
                cleanup();
                submitResults(WifiScanAction.this.results);
            }

            @Override
            public void onScanFailed() {
                Bonsai.d(tag, "in onScanResultsError()");
                cleanup();
                submitResults(WifiScanAction.this.results);
            }
        };
        IntentFilter i = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        DiagnosticsSDK.getContext().registerReceiver(scanReceiver, i);

        //scan
        if (!wifiManager.startScan()) {
        }
    }

    @Override
    protected void onTimeOut() {
        cleanup();
        // Unlike the receiver paths, a timeout also sets timedOut and submits whatever has been
        // collected.
        results.timedOut = true;
        submitResults(results);
    }

    @Override
    protected void cancel() {
        cleanup();
    }

    private void cleanup() {
        //remove receiver
        try {
            if (scanReceiver != null) {
                // A callback that already ran cleanup leaves the receiver unregistered, so a later
                // call makes Android throw IllegalArgumentException, which is logged.
                DiagnosticsSDK.getContext().unregisterReceiver(scanReceiver);
            }
        } catch (IllegalArgumentException e) {
            Bonsai.e(tag, "error", e);
        }

        //disable wifi if was not enabled originally
        if (!wifiWasEnabled) {
            // Restores the off state found when the action started.
            wifiManager.setWifiEnabled(false);
        }
    }

    @Override
    protected Long getTimeEstimation() {
        // Fixed time estimate reported to the base class for this action.
        return 15000L;
    }

}
