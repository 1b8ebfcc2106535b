package com.fendevex.diagnostics.sdk.activities.base;

import android.os.Bundle;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base fragment for background action work, calling onTimerFired after the delay returned by getDelayMillis.
 */
public abstract class BaseFragmentActionUIWorker<T extends ActionResults> extends BaseFragment {

    public abstract long getDelayMillis();
    public abstract void onTimerFired();

    //life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bonsai.d(logTag, "onCreate");
    }

    /**
     * Schedule timer for action running
     */
    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, so each restart replaces any pending timer with a full delay.
        scheduleTimer(getDelayMillis());
    }

    /** On resume, schedule an interruption timer if no timer is active */
    @Override
    public void onResume() {
        super.onResume();
        // Because onPause clears the field, resume after a pause always reschedules.
        if (!isTimerRunning()) {
            scheduleTimer(getDelayMillis());
        }
    }

    /** Override and call super to stop timer, when activity is paused */
    @Override
    public void onPause() {
        super.onPause();
        cancelTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }


    /** Cancel all running timers */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            Bonsai.i(logTag, "canceling timer");
        }
    }

    /** Schedule a timer that calls onTimerFired after the given delay, replacing any existing timer */
    private void scheduleTimer(long delayMs) {
        if (timer != null) {
            timer.cancel();
        }
        // A delay of 0 or less cancels the old timer without setting the field to null.
        if (delayMs > 0) {
            Bonsai.d(logTag, "scheduling timer for: " + delayMs + " ms");
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Invoked on the Timer's background thread.
                    onTimerFired();
                }
            }, delayMs);
        }
    }

    private boolean isTimerRunning() {
        return timer != null;
    }


    // members
    private final String logTag = "BaseFragmentActionUIWorker";
    private Timer timer;

}
