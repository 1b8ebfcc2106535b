package com.fendevex.diagnostics.sdk.activities.base;

import android.content.Intent;
import android.os.Bundle;

import com.dordefen.bonsai.Bonsai;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base action activity with a scheduled timer. <br> If getTimerDelay returns a positive value, the onTimerFired method will be invoked after that many milliseconds.
 */

public abstract class BaseActivityActionUIHolderScheduled extends BaseActivityActionUIHolder {

    /** Returns the timer duration in ms (time to wait before calling the onTimerFired method). Return 0 or less to indicate no timer is needed. */
    public abstract long getTimerDelay();
    /** Called when the configured timer duration has been reached. */
    public abstract void onTimerFired();

    //--- life cycle

    /**
     * Create Action UI object:
     * <ul>
     * <li>scheduleTimer - schedule timer with the duration returned by getTimerDelay</li>
     * </ul>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(logTag, "onCreate");

        // Read once in onCreate; a value of 0 or less means no timer is scheduled.
        long saveStateDelayMs = getTimerDelay();
        scheduleTimer(saveStateDelayMs);
    }

    /** Cancel timer and revert to default uncaught exception handler */
    @Override
    protected void onDestroy() {
        // super.onDestroy restores the default exception handler before the timer is cancelled.
        super.onDestroy();
        cancelTimer();
    }



    /** Method to handle intent that started this action - not handled*/
    @Override
    public void handleIntent(Intent intent) {

    }

    /** Stop timer without canceling uncaught exception handling */
    public void stopTimer() {
        cancelTimer();
    }

    /** Cancel the scheduled timer, if any */
    public void cancelTimer() {
        if (scheduledTimer != null) {
            // The field keeps the cancelled Timer, so it is not null after cancelling; a later
            // cancel call is harmless.
            scheduledTimer.cancel();
        }
    }

    /** Schedule a timer that calls onTimerFired after the given delay, replacing any existing timer. */
    private void scheduleTimer(long delayMs) {
        if (scheduledTimer != null) {
            scheduledTimer.cancel();
        }

        // With delayMs of 0 or less the old timer is still cancelled, but no new one is created.
        if (delayMs > 0) {
            Bonsai.d(logTag, "scheduling timer for: " + delayMs + " ms");
            scheduledTimer = new Timer();
            scheduledTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the UI thread; onTimerFired
                    // must post any UI work itself.
                    onTimerFired();
                }
            }, delayMs);
        }
    }



    // members
    private final String logTag = "BaseActivityActionUIHolderScheduled";

    private   Timer scheduledTimer;
}
