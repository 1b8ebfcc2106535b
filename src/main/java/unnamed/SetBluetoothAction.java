/*
 * Turns Bluetooth on or off as the inputs ask and reports whether the device ended in the
 * requested state. preActionChecks rejects devices without Bluetooth, and parseInputValues builds
 * actionInputs, which executeCodeBeforeWait reads, so parsing has to happen before execution.
 * executeCodeBeforeWait either submits at once when the radio already matches the request, or asks
 * BluetoothHelper to switch it and hands over a listener whose callbacks compare the new state
 * with the request and then submit. One results object is shared by the immediate path, the three
 * callbacks and onTimeOut, so whichever of them submits passes whatever enabled holds at that
 * moment.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetBluetoothInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.BluetoothHelper;
import com.dordefen.bonsai.Bonsai;

public class SetBluetoothAction extends ActionNotify<SetBluetoothInputs, SetBluetoothResults> {

    /**
     * Here enabled means the requested state was reached, not that the radio is on: a request to
     * turn Bluetooth off that succeeds also sets it true.
     */
    private SetBluetoothResults results = new SetBluetoothResults();

    /**
     * Each callback re-reads the live state instead of trusting which callback fired, so success
     * needs both the actual state and the request to agree.
     */
    private final BluetoothHelper.OnBluetoothStateChanged bluetoothListener = new BluetoothHelper.OnBluetoothStateChanged() {
        @Override
        public void onEnabled() {
            Bonsai.d("SetBTAction", "onBluetoothEnabled()");
            // Example: the request is on, enable() works, onEnabled fires and isEnabled() is true,
            // so enabled becomes true; had the request been off, the same event would give false.
            if (BluetoothHelper.isEnabled() && actionInputs.enabled) results.enabled = true;
            else results.enabled = false;

            submitResults(results);
        }

        @Override
        public void onDisabled() {
            Bonsai.d("SetBTAction", "onBluetoothDisabled()");
            // Mirror of onEnabled: success when the radio is off and off was asked for.
            if (!BluetoothHelper.isEnabled() && !actionInputs.enabled) results.enabled = true;
            else results.enabled = false;

            submitResults(results);
        }

        @Override
        public void onUnknownState() {
            Bonsai.e("SetBTAction", "onBluetoothError()");
            //we do not know the state so enabled=false
            results.enabled = false;
            submitResults(results);
        }

    };

    @Override
    protected void cancel() {
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        // Rejects a device without a Bluetooth module as not supported, with
        // BLUETOOTH_MODULE_NOT_AVAILABLE.
        if (!BluetoothHelper.isAvailable()) {
            Bonsai.i("SetBTAction", "preActionChecks failed - device does not support bluetooth");
            throw new NotSupportedActionException(AtomicActivityError.BLUETOOTH_MODULE_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new SetBluetoothInputs(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        Bonsai.d("SetBTAction", "in executeCodeBeforeWait()");
        if (actionInputs.enabled) {
            //caller requested bt on
            if (BluetoothHelper.isEnabled()) {
                //bt is already enabled
                results.enabled = true;
                submitResults(results);
            } else {
                //bt is disabled - enable it
                BluetoothHelper.enable(bluetoothListener);
            }
        } else {
            //caller requested bt off
            if (!BluetoothHelper.isEnabled()) {
                //bt is already disabled
                results.enabled = true;
                submitResults(results);
            } else {
                //bt is enabled - disable it
                BluetoothHelper.disable(bluetoothListener);
            }
        }
    }

    @Override
    protected void onTimeOut() {
        Bonsai.d("SetBTAction", "in onTimeOut()");
        // Submits the shared results as they stand; if no callback has set enabled it is still
        // false, so a timeout reports failure.
        submitResults(results);
    }

    @Override
    protected Long getTimeEstimation() {
        // A fixed estimate, the same for every input.
        return 20000L;
    }
}
