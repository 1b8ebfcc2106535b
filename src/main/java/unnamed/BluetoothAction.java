/*
 * Checks Bluetooth in three steps, recorded as the first, second and third flags: whether an
 * adapter exists, whether the radio was already on, and whether discovery finds any device. If the
 * radio was off, it is turned on for the scan and off again afterwards, and the results are
 * submitted from the disabled callback. If it was already on, the results are submitted as soon as
 * the search ends. The searching field records which of these two paths is active, and
 * finishSearch and cancel use it to decide whether to switch the radio off.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.utils.BluetoothHelper;
import com.dordefen.bonsai.Bonsai;

public class BluetoothAction extends ActionNotify<ActionInputsWithTimeout, FlagActionResults> {
    private final String tag = "BluetoothAction";

    private FlagActionResults results;

    /**
     * True only when Bluetooth was already on at start; it stays false when this action enabled
     * the radio itself, even after discovery begins.
     */
    boolean searching = false;

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        results = new FlagActionResults();
        results.firstFlag = BluetoothHelper.isAvailable();

        // No adapter: results go out at once, and runFinalize then turns this into a not-supported
        // error.
        if (!results.firstFlag) {
            submitResults(results);
        } else if (!BluetoothHelper.isEnabled()) {
            Bonsai.i(tag, "bluetooth off try to turn on...");
            results.secondFlag = false;
            // Discovery starts later, from stateListener.onEnabled, once the radio reports that it
            // is on.
            BluetoothHelper.enable(stateListener);
        } else {
            searching = true;
            results.secondFlag = true;

            try {
                Bonsai.i(tag, "bluetooth on start searching...");
                BluetoothHelper.startDiscovery(foundDeviceListener);
            } catch (Exception e) {
                // If discovery cannot start, the run ends at once with thirdFlag still unset.
                this.finishSearch();
            }
        }
    }

    @Override
    protected void runFinalize() throws Exception {

        if (!results.firstFlag) {
            Bonsai.i(tag, "preActionChecks failed");

            throw new NotSupportedActionException(AtomicActivityError.BLUETOOTH_MODULE_NOT_AVAILABLE);
        }
    }

    @Override
    protected void onTimeOut() {
        // Marks the run as timed out; finishSearch then either submits or first turns the radio
        // off, depending on searching.
        results.timedOut = true;
        Bonsai.i(tag, "OnTimeOut()");

        this.finishSearch();
    }

    @Override
    protected void cancel() {
        Bonsai.i(tag, "cancel()");

        // Only a radio that this action switched on is turned off; one that was on at start is
        // left alone.
        if (!searching) {
            BluetoothHelper.disable(stateListener);
        }
    }

    /**
     * Both paths end in submission: directly when the radio was already on, or through disable
     * followed by stateListener.onDisabled when this action turned it on.
     */
    private void finishSearch() {

        if (!searching) {
            BluetoothHelper.disable(stateListener);
        } else {
            submitResults(results);
        }
    }

    @Override
    protected Long getTimeEstimation() {

        return 12000L;
    }

    private final BluetoothHelper.OnBluetoothStateChanged stateListener = new BluetoothHelper.OnBluetoothStateChanged() {
        @Override
        public void onUnknownState() {
            Bonsai.e(tag, "onBluetoothError()");

            // An unknown state ends the run with whatever flags are set, with no disable step.
            submitResults(results);
        }

        @Override
        public void onEnabled() {
            Bonsai.i(tag, "onBluetoothEnabled()");

            try {
                Bonsai.i(tag, "bluetooth on start searching...");
                BluetoothHelper.startDiscovery(foundDeviceListener);
            } catch (Exception e) {
                BluetoothAction.this.finishSearch();
            }
        }

        @Override
        public void onDisabled() {
            Bonsai.d(tag, " in onBluetoothDisabled()");

            // Final step of the enable, scan and disable path; submission happens only after the
            // radio is off again.
            submitResults(results);
        }
    };

    private final BluetoothHelper.OnFoundBluetoothDevice foundDeviceListener = new BluetoothHelper.OnFoundBluetoothDevice() {
        @Override
        public void onDeviceFound(String device) {
            Bonsai.i(tag, "searchDevices - foundDevice : " + device);

            // Callbacks are ignored while results is still null.
            if (results != null) {
                results.thirdFlag = true;

                // One found device is enough, so discovery is stopped and the search is finished
                // early.
                BluetoothHelper.stopDiscovery(this);
                BluetoothAction.this.finishSearch();
            }
        }

        @Override
        public void onDiscoveryFinished() {
            Bonsai.i(tag, "searchDevices - finish searching");

            // Reached when discovery ends without an early stop, leaving thirdFlag unchanged.
            BluetoothAction.this.finishSearch();
        }
    };
}
