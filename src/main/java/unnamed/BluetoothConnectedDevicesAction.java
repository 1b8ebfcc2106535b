/*
 * Collects the Bluetooth devices currently connected over each supported profile and reports them
 * when the action's wait ends. preActionChecks rejects devices without Bluetooth, API levels below
 * 11, or an adapter that is turned off. executeCodeBeforeWait then requests a profile proxy for
 * every entry in BluetoothHelper.supportedProfiles, passing one shared listener. Each proxy that
 * connects is remembered in connectedProfiles, and its connected devices are appended to
 * resultsHolder. In this class submitResults is called from onTimeOut, which first closes the
 * remembered proxies and then submits everything gathered.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.BluetoothHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothConnectedDevicesAction extends ActionNotify<ActionInputsWithTimeout, BluetoothConnectedDevicesResults> {

    private final String tag = "GetBluetoothConnectedDevicesAction";

    /**
     * Maps a profile id to its live proxy. onServiceConnected fills it, onServiceDisconnected
     * prunes it, and closeLiveProxies walks it so each proxy opened here can be released. A
     * repeated profile id overwrites the earlier proxy.
     */
    private HashMap<Integer, BluetoothProfile> connectedProfiles = new HashMap<Integer, BluetoothProfile>();
    /**
     * Accumulator created once with the action. Devices from every connected profile go into it,
     * so a device connected on two profiles appears twice.
     */
    private BluetoothConnectedDevicesResults resultsHolder = new BluetoothConnectedDevicesResults();

    /**
     * Created in executeCodeBeforeWait and shared by every proxy request; the profile argument of
     * its callbacks tells the profiles apart.
     */
    private BluetoothProfile.ServiceListener serviceListener = null;

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        Bonsai.d(tag, "preActionChecks");

        // The checks run in a fixed order: hardware support, then OS level, then enabled state.
        // The first two throw NotSupportedActionException, while an adapter that is off throws
        // PreConditionActionException.
        if (!BluetoothHelper.isAvailable()) {
            Bonsai.i(tag, "preActionChecks failed - device does not support bluetooth");
            throw new NotSupportedActionException(AtomicActivityError.BLUETOOTH_MODULE_NOT_AVAILABLE);
        }

        // BluetoothProfile and its ServiceListener need API 11, which matches the @TargetApi on
        // executeCodeBeforeWait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Bonsai.i(tag, "preActionChecks failed - api level < 11");
            throw new NotSupportedActionException(AtomicActivityError.NOT_SUPPORTED_FOR_OS);
        }

        if (!BluetoothHelper.isEnabled()) {
            Bonsai.i(tag, "preActionChecks failed - device bluetooth is off");
            throw new PreConditionActionException(AtomicActivityError.BLUETOOTH_OFF);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(inputValues);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void executeCodeBeforeWait() throws Exception {

        // The listener must exist before the proxy loop below, because each getProfileProxy call
        // receives it and its callbacks arrive later.
        serviceListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                Bonsai.d(tag, "onServiceConnected: profile = " + profile);
                connectedProfiles.put(profile, proxy);

                // A null or empty list adds nothing. A proxy reporting two connected devices adds
                // both to the results vector.
                List<BluetoothDevice> connectedDevices = proxy.getConnectedDevices();
                if ((connectedDevices!= null)&&(connectedDevices.size() > 0)) {
                    // if we have connected devices add them to the possible return list
                    Bonsai.d(tag, "adding connected devices for profile: " + profile + ", # connected devices: " + connectedDevices.size());
                    resultsHolder.connectedDevices.addAll(connectedDevices);
                }
            }
            @Override
            public void onServiceDisconnected(int profile) {
                Bonsai.d(tag, "onServiceDisconnected: profile = " + profile);
                // Closes the stored proxy for this profile before dropping the entry. If none was
                // stored, get returns null and null is what gets passed.
                BluetoothHelper.closeProfileProxy(profile, connectedProfiles.get(profile));
                connectedProfiles.remove(profile);
            }
        };

        Bonsai.d(tag, "executeCodeBeforeWait");
        // One proxy request per supported profile. A profile whose service never connects
        // contributes no devices.
        for (int profile : BluetoothHelper.supportedProfiles) {
            Bonsai.d(tag, "add listener for profile: " + profile);
            BluetoothHelper.getProfileProxy(DiagnosticsSDK.getContext(), serviceListener, profile);
        }
        Bonsai.d(tag, "finished adding service listener, waiting for timeout...");
    }

    @Override
    protected void onTimeOut() {
        // submit results
        Bonsai.d(tag, "in onTimeOut()");
        // The proxies are closed before the results are submitted, so releasing them does not
        // depend on what happens after submission.
        closeLiveProxies();
        submitResults(resultsHolder);
    }

    /**
     * Closes every proxy still held in connectedProfiles without removing the entries. An empty
     * map does nothing beyond the log line.
     */
    private void closeLiveProxies() {
        Bonsai.d(tag, "closeLiveProxies");
        if (connectedProfiles.size() > 0) {
            Bonsai.d(tag, "closeLiveProxies - num of live proxies: " + connectedProfiles.size()+", closing....");
            for (Map.Entry<Integer, BluetoothProfile> entry : connectedProfiles.entrySet()) {
                BluetoothHelper.closeProfileProxy(entry.getKey().intValue(), entry.getValue());
            }
        }
    }

    @Override
    protected void cancel() {
        // do nothing - we will close live proxies in on time out
        Bonsai.d(tag, "cancel()");
    }

}
