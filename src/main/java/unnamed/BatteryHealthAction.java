/*
 * Gates the battery health test on device preconditions before handing off to its screen and
 * waiting for results. initializeAction sleeps for the configured delay, then waitForBatteryState
 * reads battery level, temperature and status either from the sticky battery broadcast or, when
 * none is returned, from a live receiver polled by BatteryPollTask until the battery is healthy or
 * the ticks run out. Each check goes through Yosoku.checkPrecondition, whose callback rewrites
 * four flags on the shared healthResults, and isBatteryHealthy reads those flags. A failed check
 * becomes a NotSupportedActionException with a specific error; a passing one registers on EventBus
 * so onEvent can submit the results, and onFinishAction unregisters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.battery.BatteryHealthActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.battery.BatteryHealthInputs;
import com.fendevex.diagnostics.sdk.businessComponents.action.battery.BatteryHealthResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.yosoku.Yosoku;
import com.dordefen.yosoku.precond.IPrecondCallback;
import com.dordefen.yosoku.precond.PrecondFail;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * The BatteryHealthAction checks the battery preconditions
 * (level, temperature, charger, airplane mode) and then
 * waits for the battery health results.
 */
public class BatteryHealthAction extends ActionUI<BatteryHealthInputs, BatteryHealthResults> {

    private final String logTag = "BatteryHealthAction";

    /**
     * Holds the precondition flags written by precondCallback and read by isBatteryHealthy and the
     * error choice; recreated in each initializeAction and also handed to the screen by
     * getIntentPayload.
     */
    private BatteryHealthResults healthResults;
    /**
     * Created only on the polling path and released once by BatteryPollTask, either when the
     * battery turns healthy or when the ticks run out.
     */
    private CountDownLatch healthLatch;
    /**
     * Poll period in ms, also the divisor that turns timeoutMillis into a tick count.
     */
    private long pollIntervalMs = 2000;
    private Timer pollTimer;
    private Yosoku healthChecker;

    /**
     * Latest readings, written by the sticky intent read or by batteryReceiver and read by every
     * precondition check.
     */
    private int batteryLevel;
    private float batteryTemperature;
    private int batteryStatus;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bonsai.i(logTag, "Battery receiver onReceive");

            if (intent != null) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // Integer division happens before widening to float, so the fraction is dropped:
                // 365 becomes 36.0, and a missing extra (-1) becomes 0.0.
                batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
                batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                Bonsai.d(logTag, "Battery receiver onReceive - " + batteryStatus);
            }
        }
    };

    @Override
    protected String[] getPermissions() {

        String[] permissions;
        permissions = new String[]{android.Manifest.permission.READ_PHONE_STATE};

        return permissions;
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return BatteryHealthActionActivityHolder.class;
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        this.actionInputs = new BatteryHealthInputs(this.inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {

        super.initializeAction();

        // Created before waitForBatteryState, which needs it for every precondition check.
        healthChecker = new Yosoku(DiagnosticsSDK.getContext().getApplicationContext());

        // Wait for the configured time before checking the battery state
        try {
            // Blocks the calling thread for the configured delay; an interrupt is only logged and
            // the check then goes ahead early.
            Thread.sleep(this.actionInputs.waitBeforeStartMillis);
        } catch (InterruptedException e) {
            Bonsai.e(logTag, "error waiting on thread!", e);
        }

        // A fresh object per run, so flags from an earlier run cannot carry into this check.
        healthResults = new BatteryHealthResults();

        //check nonvalid first
        if (!waitForBatteryState()) {

            Bonsai.d(logTag, "airPlain : " + healthResults.isValid);
            Bonsai.d(logTag, "charging : " + healthResults.isTestStarted);
            Bonsai.d(logTag, "battery level valid : " + healthResults.isTestEnded);
            Bonsai.d(logTag, "battery temperature valid : " + healthResults.isStable);

            // The first matching flag wins, in the order airplane mode, charger, level,
            // temperature; GENERAL_ERROR remains only when no flag explains the failure. Example:
            // charger connected plus low level gives BATTERY_HEALTH_INVALID_CHARGE_STATE.
            AtomicActivityError error = AtomicActivityError.GENERAL_ERROR;
            if (healthResults.isValid) {
                error = AtomicActivityError.AIR_PLANE_MODE;
            } else if (healthResults.isTestStarted) {
                error = AtomicActivityError.BATTERY_HEALTH_INVALID_CHARGE_STATE;
            } else if (!healthResults.isTestEnded) {
                error = AtomicActivityError.BATTERY_HEALTH_INVALID_BATTERY_LEVEL;
            } else if (!healthResults.isStable) {
                error = AtomicActivityError.BATTERY_HEALTH_INVALID_TEMPERATURE;
            }

            throw new NotSupportedActionException(error);
        }

        // Reached only when the preconditions pass, so onEvent receives results only for a run
        // that was allowed to start.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(BatteryHealthResults results) {
        Bonsai.d(logTag, "onEvent::results:" + results.batteryHealth);
        // Results posted on the default EventBus become this action's final results.
        this.submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        Intent i = new Intent();
        // The screen receives both the inputs and the precondition flags under these keys.
        i.putExtra("BatteryHealthInputs", this.actionInputs);
        i.putExtra("BatteryHealthResults", healthResults);
        return i;
    }

    @Override
    protected void cancelAction() {

    }

    /**
     * @return boolean indicating valid state
     * @throws Exception
     */
    private boolean waitForBatteryState() throws Exception {

        // A null receiver returns the current sticky battery broadcast without registering
        // anything, so this path reads once and does not wait.
        Intent batteryIntent =
                DiagnosticsSDK.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {

            batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // Same tenths-to-whole conversion as in batteryReceiver.
            batteryTemperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
            batteryStatus = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            Bonsai.d(logTag, "Battery receiver onReceive - " + batteryStatus);

        } else {
            // No sticky broadcast: fall back to listening for battery changes and polling until
            // the latch is released.
            healthLatch = new CountDownLatch(1);
            DiagnosticsSDK.getContext().registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            pollTimer = new Timer();
            // Tick count is timeoutMillis / 2000 by integer division: 60000 ms gives 30 ticks,
            // 5000 ms gives 2, and anything under 2000 ms gives 0, so the first run ends the wait.
            BatteryPollTask pollTask = new BatteryPollTask((int) (this.actionInputs.timeoutMillis / pollIntervalMs));
            // Starts at once and repeats every pollIntervalMs on the timer's own thread while this
            // thread blocks on the latch.
            pollTimer.scheduleAtFixedRate(pollTask, 0, pollIntervalMs);

            try {
                healthLatch.await();
                pollTimer.cancel();
            } catch (InterruptedException e) {
                Bonsai.e(logTag, "executeCodeBeforeWait()", e);
            } finally {
                // Unregisters whether the wait ended normally or by interrupt.
                DiagnosticsSDK.getContext().unregisterReceiver(this.batteryReceiver);
            }
        }

        // A final check on the latest readings; on the sticky path it is the only check, on the
        // polling path it repeats the last one.
        healthChecker.checkPrecondition(batteryLevel, (int) batteryTemperature, batteryStatus, precondCallback);

        // The flags are read right after the call, so only what the callback has set by then
        // decides the result.
        if (!isBatteryHealthy()) {
            Bonsai.d(logTag, "charge: " + healthResults.isTestStarted + " level: " + healthResults.isTestEnded + " temp: " + healthResults.isStable + ", exit");
            return false;
        }

        return true;
    }

    @Override
    protected Long getTimeEstimation() {
        return 90000L;
    }

    /**
     * One precondition check per tick: with tickCount starting at 1 and maxTicks 30, ticks 1 to 29
     * check and the 30th releases the latch without checking, about 58 s after start.
     */
    class BatteryPollTask extends TimerTask {

        private int tickCount = 1;
        private int maxTicks;

        public BatteryPollTask(int ticks) {
            maxTicks = ticks;
        }

        @Override
        public void run() {
            Bonsai.d(logTag, "run count=" + tickCount);

            if (tickCount >= maxTicks) {
                Bonsai.d(logTag, "onFinish");
                pollTimer.cancel();
                healthLatch.countDown();
            } else {
                Bonsai.d(logTag, "onTick");
                healthChecker.checkPrecondition(batteryLevel, (int) batteryTemperature, batteryStatus, precondCallback);

                if (isBatteryHealthy()) {
                    // Cancelling first stops further ticks before the waiting thread resumes.
                    pollTimer.cancel();
                    healthLatch.countDown();
                }
            }

            tickCount++;
        }
    }

    /**
     * Healthy only when level and temperature are valid and neither the charger nor airplane mode
     * is flagged.
     */
    private boolean isBatteryHealthy() {

        return healthResults.isTestEnded
                && healthResults.isStable
                && !healthResults.isTestStarted
                && !healthResults.isValid;
    }

    private final IPrecondCallback precondCallback = new IPrecondCallback() {

        @Override
        public void onPrecondFail(ArrayList<PrecondFail.Reason> reasons) {
            Bonsai.d(logTag, "onPrecondFail");

            // Resets all four flags to the passing state first, so each call reflects only this
            // list of reasons and not earlier ticks.
            onPrecondSuccess();

            // Reasons not handled in the switch leave the flags in the passing state.
            for (PrecondFail.Reason reason : reasons) {
                switch (reason) {
                    case CHARGER_CONNECTED:
                        healthResults.isTestStarted = true;
                        break;
                    case AIRPLANE_MODE:
                        healthResults.isValid = true;
                        break;
                    case INVALID_BATTERY_LEVEL:
                        healthResults.isTestEnded = false;
                        break;
                    case INVALID_TEMPERATURE_LEVEL:
                        healthResults.isStable = false;
                        break;
                }
            }
        }

        @Override
        public void onPrecondSuccess() {

            healthResults.isTestEnded = true;
            healthResults.isStable = true;
            healthResults.isTestStarted = false;
            healthResults.isValid = false;
        }
    };
}
