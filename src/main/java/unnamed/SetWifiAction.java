/*
 * Drives the device's Wi-Fi radio to the on or off state requested by SetWiFiInputs.enabled and
 * reports whether that state was reached. After preActionChecks and parseInputValues,
 * executeCodeBeforeWait either submits at once when the radio already matches, or requests the
 * change and registers a Wi-Fi state broadcast receiver. The receiver callbacks, onTimeOut and
 * finish share the results object. finish unregisters the receiver before it submits.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetWiFiInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.WiFiHelper;
import com.dordefen.bonsai.Bonsai;

public class SetWifiAction extends ActionNotify<SetWiFiInputs, SetWifiResults> {

    private static final String TAG = "SetWifiAction";

    /**
     * Written by executeCodeBeforeWait and by the receiver callbacks. Its enabled flag means the
     * requested state was reached, not that the radio is on.
     */
    private SetWifiResults results = new SetWifiResults();
    /**
     * Callbacks arrive through broadcasts once registerWifiStateReceiver has run. The enabling and
     * disabling states only log, because only a settled state decides the outcome.
     */
    private WiFiHelper.OnWifiStateChangedReceiver wifiStateReceiver = new WiFiHelper.OnWifiStateChangedReceiver() {
        @Override
        public void onWifiEnabling() {
            Bonsai.d(TAG, "in onEnablingWifi()");
        }

        @Override
        public void onWifiDisabling() {
            Bonsai.d(TAG, "in onDisablingWifi()");
        }

        @Override
        public void onWifiEnabled() {
            Bonsai.d(TAG, "in onWifiEnabled()");
            // Success only when the radio settled on and on was requested. If off was requested,
            // the action keeps waiting for a later broadcast or the timeout.
            if (actionInputs.enabled) {
                results.enabled = true;
                finish();
            } else {
                Bonsai.d(TAG, "in receiver, still waiting for wanted result.");
            }
        }

        @Override
        public void onWifiDisabled() {
            Bonsai.d(TAG, "in onWifiDisabled()");
            if (!actionInputs.enabled) {
                // Reaching the disabled state counts as success when off was requested, so the
                // flag is set to true here as well.
                results.enabled = true;
                finish();
            } else {
                Bonsai.d(TAG, "in receiver, still waiting for wanted result.");
            }
        }

        @Override
        public void onWifiUnknownState() {
            Bonsai.d(TAG, "in onWifiDisabled()");
            // An unknown state ends the action at once as a failure instead of waiting for the
            // timeout.
            results.enabled = false;
            finish();
        }
    };

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        // The base checks run first, so any exception they throw comes before the missing-feature
        // check.
        super.preActionChecks();

        if (!WiFiHelper.hasWifiFeature()) {
            Bonsai.i(TAG, "preActionChecks failed - device does not support wifi");
            throw new NotSupportedActionException(AtomicActivityError.WIFI_MODULE_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new SetWiFiInputs(this.inputValues);

    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        Bonsai.d(TAG, "in executeCodeBeforeWait()");
        // True when the requested and current states agree (on/on or off/off). The result is then
        // submitted immediately and no receiver is registered.
        if ((actionInputs.enabled && WiFiHelper.isWifiEnabled()) || (!actionInputs.enabled && !WiFiHelper.isWifiEnabled())) {
            Bonsai.d(TAG, "wifi state is already as requested. returning IS_ACTION_SUCCESS=true");
            results.enabled = true;
            submitResults(results);
        }
        else  {
            //wanted wifi state is not as current state, and need to set
            if(actionInputs.enabled){
                Bonsai.d(TAG,"need to enable wifi");
                WiFiHelper.enableWifi();
            }
            else{
                Bonsai.d(TAG,"need to disable wifi");
                WiFiHelper.disableWifi();
            }
            // Registered only on the change path, so onWifiEnabled or onWifiDisabled can end the
            // action once the radio settles.
            registerWifiStateReceiver(wifiStateReceiver);
        }
    }

    @Override
    protected void onTimeOut() {
        Bonsai.d(TAG, "in onTimeOut()");
        // On timeout the results are submitted as they stand. Only a matching state broadcast sets
        // results.enabled to true.
        finish();
    }

    @Override
    protected void cancel() {
        // Cancel only detaches the receiver and submits nothing.
        unregisterReceiverQuietly(wifiStateReceiver);
    }

    private synchronized void registerWifiStateReceiver(WiFiHelper.OnWifiStateChangedReceiver receiver) {
        Bonsai.d(TAG, "registering receiver for WIFI_STATE_CHANGED_ACTION");
        IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        DiagnosticsSDK.getContext().registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiverQuietly(BroadcastReceiver broadcastReceiver) {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, for
            // example when cancel follows finish. The exception is logged and swallowed.
            DiagnosticsSDK.getContext().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            Bonsai.e(TAG, "error", e);
        }
    }

    private void finish() {
        // Unregistering first stops further state broadcasts from reaching the receiver and
        // calling finish again.
        unregisterReceiverQuietly(wifiStateReceiver);
        submitResults(results);
    }

    @Override
    protected Long getTimeEstimation() {
        // Fixed time estimate handed to the base class for this action.
        return 20000L;
    }

}
