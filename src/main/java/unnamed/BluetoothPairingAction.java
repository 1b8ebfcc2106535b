/*
 * Runs a Bluetooth pairing test against the device whose address comes in the inputs, and ends by
 * handing one results object to submitResults. executeCodeBeforeWait turns the adapter on if
 * needed. onBluetoothReady then uses an existing bond or starts discovery: the found receiver
 * matches the address, pairWith starts bonding, and the pairing receiver answers the PIN request
 * and passes the BONDING to BONDED change to onPaired. Timeout, failed bonding, an unknown adapter
 * state and success all end in finishAction, which releases discovery and the pairing receiver,
 * and switches Bluetooth off if this action switched it on, before submitting. The discovering,
 * pairingReceiverRegistered and turnedBluetoothOn flags carry that state between callbacks.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.BluetoothPairingInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.BluetoothHelper;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.Method;
import java.util.Set;

public class BluetoothPairingAction extends ActionNotify<BluetoothPairingInputs, BluetoothPairingResults> {

    private final String logTag = "BluetoothPairingAction";
    /**
     * True from registerFoundReceiver until unregisterFoundReceiver, so stopSearching and
     * finishAction skip unregistering a receiver that is not registered, which
     * Context.unregisterReceiver rejects with IllegalArgumentException.
     */
    private boolean discovering;
    /**
     * Set when pairingReceiver is registered and cleared when it is unregistered, so finishAction
     * can call unregisterPairingReceiver on every path, including those that never reached
     * pairWith.
     */
    private boolean pairingReceiverRegistered;
    /**
     * Guards registerUnpairingReceiver so a second call does not register unpairingReceiver twice.
     */
    private boolean unpairingReceiverRegistered;
    /**
     * True only when this action switched the adapter on, so finishAction switches it off only in
     * that case and leaves an adapter that was already on as it was.
     */
    boolean turnedBluetoothOn;
    /**
     * The one results object filled in across the callbacks and passed to submitResults by
     * finishAction; success stays false unless onPaired runs.
     */
    private BluetoothPairingResults results = new BluetoothPairingResults();
    /**
     * When true and the target is already bonded, onBluetoothReady removes that bond and waits for
     * BONDED to NONE before discovering and pairing again; when false an existing bond counts as
     * success at once.
     */
    boolean unpairWhenDone = false;
    /**
     * Set once discovery reports the target address; onTimeOut reads it to decide whether the
     * not-found message applies.
     */
    public boolean targetFound = false;
    /**
     * Stays empty unless the timeout passes without the target being found, or createBond throws.
     */
    public String errorMessage = "";

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        // Base checks run first, then devices where BluetoothHelper reports no Bluetooth module
        // are rejected before any adapter call is made.
        super.preActionChecks();
        if (!BluetoothHelper.isAvailable()) {
            Bonsai.i(logTag, "preActionChecks failed");
            throw new NotSupportedActionException(AtomicActivityError.BLUETOOTH_MODULE_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        // deviceName and deviceAddress from these inputs drive every later step; the address is
        // compared with exact, case-sensitive String.equals.
        actionInputs = new BluetoothPairingInputs(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {

        // The input name is echoed into the results on every path, including the immediate finish
        // below.
        results.resultString = actionInputs.deviceName;


        // A device name of "BUSY" or "ERROR" skips Bluetooth entirely: finishAction submits at
        // once with success still false and nothing to release.
        if (!"BUSY".equals(actionInputs.deviceName) && !"ERROR".equals(actionInputs.deviceName)) {
            // With the adapter already on, the flow continues synchronously; otherwise enabling is
            // asynchronous and resumes in bluetoothStateListener.onEnabled.
            if (BluetoothHelper.isEnabled()) {
                Bonsai.d(logTag, "BluetoothOn is on");
                onBluetoothReady();
            } else {
                Bonsai.d(logTag, "BluetoothOn is off - turn it on");
                // Set before enable so that finishAction turns Bluetooth off again even if the
                // state listener reports an unknown state.
                turnedBluetoothOn = true;
                BluetoothHelper.enable(bluetoothStateListener);
            }
        } else {
            finishAction();
        }
    }

    @Override
    protected void onTimeOut() {
        Bonsai.d(logTag, "onTimeOut()" + "Could not find required target");
        // If the target was found but pairing never completed, errorMessage keeps whatever value
        // it already had.
        if(!targetFound)
        {
            errorMessage = "Could not find required target";
        }

        // Cleanup and submission go through the same finishAction as every other ending.
        finishAction();
    }

    @Override
    protected void cancel() {
        Bonsai.i(logTag, "cancel()");
    }

    @Override
    protected Long getTimeEstimation() {
        return 12000L;
    }

    /**
     * Shared by enable and disable. onEnabled continues the flow only after the adapter is
     * really on, because bonded-device lookup and discovery need an enabled adapter.
     */
    private final BluetoothHelper.OnBluetoothStateChanged bluetoothStateListener = new BluetoothHelper.OnBluetoothStateChanged() {
        @Override
        public void onEnabled() {
            Bonsai.d(logTag, "onBluetoothEnabled()");
            onBluetoothReady();
        }

        @Override
        public void onDisabled() {
            // Only logs, so the disable callback that finishAction triggers does not re-enter the
            // flow.
            Bonsai.d(logTag, "onBluetoothDisabled()");
        }

        @Override
        public void onUnknownState() {
            Bonsai.e(logTag, "onBluetoothError()");

            // An adapter that ends in neither state finishes the action; turnedBluetoothOn is
            // already true, so finishAction asks the helper to disable it again.
            finishAction();
        }

    };

    /**
     * Chooses between reusing an existing bond and discovering the device; on success both routes
     * reach onPaired, directly or after discovery and bonding.
     */
    private void onBluetoothReady() {

        BluetoothDevice pairedTarget = findPairedTarget();
        if (pairedTarget != null) {
            if (unpairWhenDone) {
                // The unpairing receiver is registered before removeBond so the BONDED to NONE
                // broadcast is not missed; onUnpaired then starts discovery.
                registerUnpairingReceiver();
                removeBond(pairedTarget);
            } else {
                onPaired(pairedTarget);
            }
        } else {

            startSearching();
        }
    }

    /**
     * Scans the adapter's bonded devices and returns the first whose address equals deviceAddress,
     * or null when the set is empty, nothing matches or deviceAddress is null.
     */
    private BluetoothDevice findPairedTarget() {

        BluetoothDevice result = null;

        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        for (BluetoothDevice bt : pairedDevices) {
            Bonsai.i(logTag, "paired: " + bt.getAddress());
            // Addresses are compared as plain strings, so an input address written in different
            // letter case does not match.
            if (bt.getAddress() != null && bt.getAddress().equals(actionInputs.deviceAddress)) {
                result = bt;
                break;
            }
        }

        Bonsai.i(logTag, result != null ? "found in paired list" : "not found in paired list");

        return result;
    }

    /**
     * Runs from unpairingReceiver once the old bond is gone; the pairing test then starts again
     * from discovery.
     */
    private void onUnpaired() {
        unregisterUnpairingReceiver();
        startSearching();
    }

    public void startSearching() {
        Bonsai.i(logTag, "searching Devices..");

        // The receiver is registered before startDiscovery so no ACTION_FOUND broadcast is lost
        // between the two calls.
        registerFoundReceiver();
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    private void stopSearching() {
        Bonsai.i(logTag, "stop Searching");

        unregisterFoundReceiver();
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
    }

    private void onDeviceFound(BluetoothDevice bt) {

        // Broadcasts without a device or address are ignored; other devices are only logged, and
        // discovery keeps running until the target appears or the timeout fires.
        if (bt != null && bt.getAddress() != null) {
            Bonsai.i(logTag, "foundDevice " + bt.getName() + "," + bt.getAddress());

            if (bt.getAddress().equals(actionInputs.deviceAddress)) {
                Bonsai.i(logTag, "found target Device !");

                // Marked before anything else so a later onTimeOut does not record the not-found
                // message.
                targetFound = true;

                // Discovery stops and its receiver goes away before bonding, so repeated
                // ACTION_FOUND reports of the same device cannot start a second pairWith.
                stopSearching();

                pairWith(bt);

            }
        }


    }

    public void pairWith(BluetoothDevice bt) {
        // Registered before createBond so the pairing request and bond-state broadcasts it
        // triggers are received.
        registerPairingReceiver();
        // False here means createBond threw, and the action ends at once with an error; a bond
        // that starts but later fails is left to the timeout.
        if (!createBond(bt)) {
            errorMessage = "could not pair to target";
            finishAction();
        }
    }

    /**
     * Reached either with an existing bond from onBluetoothReady or with the intent's device from
     * pairingReceiver.
     */
    public void onPaired(BluetoothDevice pairedTarget) {

        Bonsai.i(logTag, "paired!!");

        results.success = true;

        // The bond is removed again after success, so the test leaves the device unpaired; a
        // removal failure is only logged and does not change success.
        removeBond(pairedTarget);

        finishAction();
    }

    private final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_FOUND is registered for this receiver, but the action is still checked
            // before EXTRA_DEVICE is read.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bt = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                onDeviceFound(bt);
            }
        }
    };

    private void registerFoundReceiver() {
        // Set at registration time so unregisterFoundReceiver and finishAction know the receiver
        // is live.
        discovering = true;
        IntentFilter filterFound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        DiagnosticsSDK.getContext().registerReceiver(deviceFoundReceiver, filterFound);
    }

    private void unregisterFoundReceiver() {
        // Lets both stopSearching and finishAction call this without unregistering twice.
        if (discovering) {
            discovering = false;
            DiagnosticsSDK.getContext().unregisterReceiver(deviceFoundReceiver);
        }
    }

    /**
     * Handles two intents: a bond change from BONDING to BONDED counts as success, and a pairing
     * request from the target device is answered automatically with the key carried in the intent.
     */
    private BroadcastReceiver pairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Missing extras default to BluetoothDevice.ERROR, which matches neither bonded
                // nor bonding.
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                final int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                Bonsai.i(logTag, "mPairingReceiver onReceive ACTION_BOND_STATE_CHANGED. state: " + state + " , previous state = " + prevState);
                // Only the BONDING to BONDED step (11 to 12) counts; BONDING to NONE, a refused or
                // failed pairing, is ignored and the action then ends by timeout.
                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    onPaired(device);
                }
            } else
            if (getPairingRequestAction().equals(action)) {
                Bonsai.i(logTag, "mPairingReceiver onReceive ACTION_PAIRING_REQUEST");

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The key defaults to 0 when the extra is absent and is sent as its decimal
                // digits; for example 1234 becomes the four UTF-8 bytes of "1234".
                int pin = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_KEY", 0);
                //the pin in case you need to accept for an specific pin
                if (device != null && device.getAddress() != null
                        && device.getAddress().equals(actionInputs.deviceAddress)) {
                    // Only requests for the target address are answered; requests from other
                    // devices are left to the system.
                    setPairingPin(device, pin);
                }
            }
        }

    };

    private void registerPairingReceiver() {
        // Marked before the call so finishAction makes exactly one unregister attempt.
        pairingReceiverRegistered = true;
        IntentFilter filterPairing = new IntentFilter(getPairingRequestAction());
        // One receiver listens for both the pairing request and bond-state changes.
        filterPairing.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        DiagnosticsSDK.getContext().registerReceiver(pairingReceiver, filterPairing);
    }

    private void unregisterPairingReceiver() {
        if (pairingReceiverRegistered) {
            pairingReceiverRegistered = false;
            DiagnosticsSDK.getContext().unregisterReceiver(pairingReceiver);
        }
    }

    private BroadcastReceiver unpairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                final int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                Bonsai.i(logTag, "mUnPairingReceiver onReceive ACTION_BOND_STATE_CHANGED. state: " + state + " , previous state = " + prevState);
                // Only a BONDED to NONE change counts as removal of the old bond.
                if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                    Bonsai.i(logTag, "un-paired!");
                    onUnpaired();
                }
            }
        }

    };

    private void registerUnpairingReceiver() {
        // Registers at most once while the flag stays set.
        if (!unpairingReceiverRegistered) {
            unpairingReceiverRegistered = true;
            IntentFilter unpairing = new IntentFilter();
            unpairing.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            DiagnosticsSDK.getContext().registerReceiver(unpairingReceiver, unpairing);
        }
    }

    private void unregisterUnpairingReceiver() {
        if (unpairingReceiverRegistered) {
            pairingReceiverRegistered = false;
            DiagnosticsSDK.getContext().unregisterReceiver(unpairingReceiver);
        }
    }

//--------------reflection -----------------------------------------------------------------------

    private String getPairingRequestAction() {
        // This literal is used below API 19 (KITKAT), where BluetoothDevice has no public constant
        // for the pairing request action.
        final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return BluetoothDevice.ACTION_PAIRING_REQUEST;
        } else {
            return ACTION_PAIRING_REQUEST;
        }
    }

    /**
     * Starts bonding and returns true when the call did not throw; the platform's own boolean is
     * not checked, so true means bonding was requested, not that it finished.
     */
    private boolean createBond(BluetoothDevice bluetoothPrinter) {

        boolean result = false;

        try {
            Bonsai.i(logTag, "pairing");
            // createBond is public from API 19; earlier versions reach the same method through
            // reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bluetoothPrinter.createBond();
            } else {
                Method method = bluetoothPrinter.getClass().getMethod("createBond", (Class[]) null);
                method.invoke(bluetoothPrinter, (Object[]) null);
            }

            result = true;

        } catch (Exception e) {
            Bonsai.i(logTag, "pairing error" + e.toString());
        }

        return result;
    }

    private void removeBond(BluetoothDevice bluetoothPrinter) {

        try {
            Bonsai.i(logTag, "un-pairing");
            // removeBond is a hidden BluetoothDevice method, so it is called through reflection on
            // every API level; failures are only logged and the caller carries on.
            Method method = bluetoothPrinter.getClass().getMethod("removeBond", (Class[]) null);
            method.invoke(bluetoothPrinter, (Object[]) null);
        } catch (Exception e) {
            Bonsai.i(logTag, "un-pair error" + e.toString());
        }

    }

    private boolean setPairingPin(BluetoothDevice bluetoothPrinter, int pin) {

        try {
            Bonsai.i(logTag, "setPin");
            // The int is turned into its decimal text and encoded as UTF-8, because setPin takes a
            // byte array.
            byte[] pinBytes = ("" + pin).getBytes("UTF-8");

            // Public setPin and setPairingConfirmation exist from API 19; older versions call them
            // by reflection, and any exception is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bluetoothPrinter.setPin(pinBytes);
                bluetoothPrinter.setPairingConfirmation(true);
            } else {
                Method method = bluetoothPrinter.getClass().getMethod("setPin", byte[].class);
                method.invoke(bluetoothPrinter, new Object[]{pinBytes});

                method = bluetoothPrinter.getClass().getMethod("setPairingConfirmation", boolean.class);
                method.invoke(bluetoothPrinter, true);

            }
        } catch (Exception e) {
            Bonsai.i(logTag, "setPin error" + e.toString());
        }
        return false;
    }

    private void finishAction() {
        // Common ending for every path: it releases only what the flags say is still held, then
        // submits, so cleanup always comes before submitResults.
        Bonsai.i(logTag, "finishAction");


        // Stops discovery only if the found receiver is still registered, for example on a timeout
        // during discovery.
        if (discovering) {
            stopSearching();
        }

        // Disables the adapter only when this action enabled it, using the same listener whose
        // onDisabled just logs.
        if (turnedBluetoothOn) {
            Bonsai.d(logTag, "BluetoothOn was off - turn it off");
            BluetoothHelper.disable(bluetoothStateListener);
        }

        unregisterPairingReceiver();



        submitResults(results);
    }

}
