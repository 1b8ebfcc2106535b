/*
 * Switches cellular data on or off without user interaction and reports whether the device reached
 * the requested state. executeCodeBeforeWait compares the current data state with the request and
 * either completes at once or calls the hidden ConnectivityManager setter through reflection, then
 * polls on a Timer every pollIntervalMs until the state matches. completeAction is the one exit
 * used by the immediate path, the poll task and onTimeOut; it stops the timer before submitting
 * the shared result5, and cancel stops the timer as well.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.SetMobileDataInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class SetMobileDataAction extends ActionNotify<SetMobileDataInputs, SetMobileDataResults> {

    private final String tag = "SetMobileDataAction";
    /**
     * Period between checks; the first check runs with no delay.
     */
    private long pollIntervalMs = 500;
    private Timer pollTimer;
    /**
     * enabled stays false unless the state was seen to match, so a timeout submits failure.
     */
    private SetMobileDataResults result5 = new SetMobileDataResults();

    @Override
    protected void cancel() {
        cancelTimer();
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        if (!NetworkInfoHelper.isTelephonySupported()) {
            Bonsai.i(tag, "preActionChecks failed - device does not support radio");

            throw new NotSupportedActionException(AtomicActivityError.MOBILE_RADIO_MODULE_NOT_AVAILABLE);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new SetMobileDataInputs(inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        //verify it's not already set
        if (NetworkInfoHelper.isDataAvailable() != actionInputs.enabled)
            setMobileData(DiagnosticsSDK.getContext(), actionInputs.enabled);
        else {

            //already set
            result5.enabled = true;
            completeAction();
        }
    }

    @Override
    protected void onTimeOut() {
        completeAction();
    }

    /**
     * Stopping the timer first means no later poll run fires after this submission.
     */
    private void completeAction() {
        cancelTimer();
        submitResults(result5);
    }

    private void cancelTimer() {
        if (pollTimer != null) {
            pollTimer.cancel();
            // Nulling the field lets cancelTimer be called more than once, as cancel,
            // completeAction and onTimeOut can each reach it.
            pollTimer = null;
        }
    }

    /**
     * Enables/disables cell data on the device.
     *
     * @param context context running the method
     * @param enabled true for enabled/ false for disabled
     */
    private synchronized void setMobileData(Context context, boolean enabled) {

        try {
            final ConnectivityManager dataManager  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method                    dataMtd      = null;

            // Class.forName on the runtime class name yields that same class; a subclass is
            // stepped up exactly one level, so the lookup expects ConnectivityManager no more than
            // one level above it.
            Class dmClass = Class.forName(dataManager.getClass().getName());
            // the hidden method lives on ConnectivityManager itself, so step up from a subclass
            if (dmClass == null || !"ConnectivityManager".equals(dmClass.getSimpleName())) {
                dmClass = dmClass.getSuperclass();
            }
            dataMtd = dmClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            // setAccessible lets the non-public method be invoked.
            dataMtd.setAccessible(true);
            dataMtd.invoke(dataManager, enabled);
        } catch (Exception e) {
            // Reflection failures are only logged, so polling still starts, and a switch that
            // never happens ends through onTimeOut with enabled false.
            Bonsai.e(tag, "error", e);
        }

        //start polling until the mobile data state matches the requested one
        startPolling(actionInputs.enabled);
    }

    /*
    polls the mobile data state and succeeds once it matches the requested state.
     */
    private void startPolling(final boolean enabled) {

        Bonsai.d(tag, "in startPollingMobileDataState()");

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so result5 and completeAction are reached off
                // the thread that started polling.
                if (NetworkInfoHelper.isDataAvailable() == enabled) {
                    Bonsai.d(tag, "mobile data state is as required, stopping polling");
                    result5.enabled = true;
                    completeAction();
                }
            }
        };

        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(task, 0, pollIntervalMs);
    }
}
