/*
 * Fragment base that casts its host activity to a ResultListener on attach and keeps one
 * java.util.Timer that calls onTimerFired after getDelayMillis milliseconds. The timer is
 * scheduled in onStart, scheduled again in onResume only when no Timer is held, and cancelled in
 * onPause, onDestroy and onResultReceived. Subclasses supply rootView and the two abstract
 * methods. Two helpers add and remove global layout listeners on a given layout, logging any
 * exception instead of letting it propagate.
 */
package com.fendevex.diagnostics.sdk.activities.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ResultListener;

public abstract class BaseFragmentActionUI<T extends ActionResults> extends BaseFragment {
    private final String       logTag = "BaseFragUi";
    public ResultListener<T> resultListener;
    private Timer              timer;
    public View rootView;


    /**
     * Runs on the Timer's own background thread, not the main thread, so view work here must be
     * posted to the UI thread.
     */
    public abstract void onTimerFired();
    /** Returns the delay in ms after which onTimerFired is called (0 or less for no timer) */
    public abstract long getDelayMillis();

    //life cycle

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unchecked cast: the host must implement ResultListener or attaching fails with
        // ClassCastException, and T is not checked at runtime.
        resultListener = (ResultListener<T>) activity;
    }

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
        scheduleTimer(getDelayMillis());
    }

    /** On resume, schedule an interruption timer if no timer is active */
    @Override
    public void onResume() {
        super.onResume();
        // After onStart has scheduled a timer it is kept, so no second task is queued; after a
        // pause alone, onPause has nulled the field and the full delay starts over here.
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

    /** Cancels the timer when results are received */
    public void onResultReceived(T results) {
        cancelTimer();
    }


    /** Cancel all running timers */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field is what lets isTimerRunning report false and onResume schedule
            // again.
            timer = null;
            Bonsai.i(logTag, "canceling timer");
        }
    }

    /** Schedule a timer that calls onTimerFired after the given delay, replacing any existing timer */
    private void scheduleTimer(long delayMs) {
        // Cancelling first keeps at most one pending task per fragment.
        if (timer != null) {
            timer.cancel();
        }
        if (delayMs > 0) {
            Bonsai.d(logTag, "scheduling timer for: " + delayMs + " ms");
            // Each Timer owns a worker thread, which cancel stops.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimerFired();
                }
            }, delayMs);
        }
    }

    private boolean isTimerRunning() {
        // Only tests whether a Timer is held, so it stays true after the task has fired, until
        // cancelTimer runs.
        return timer != null;
    }

    public void addLayoutListener(final ViewTreeObserver.OnGlobalLayoutListener layoutListener, ViewGroup layout){
        Bonsai.d(logTag, "addOnGlobalLayoutListener");
        if (layoutListener != null) {
            try {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } catch (Exception e) {
                Bonsai.e(logTag, "error: addOnGlobalLayoutListener", e);
            }
        }
    }
    public void removeLayoutListener(final ViewTreeObserver.OnGlobalLayoutListener layoutListener, ViewGroup layout){
        Bonsai.d(logTag, "removeOnGlobalLayoutListener");
        if (layoutListener != null) {
            try {
                // Removing from an observer that is no longer alive throws IllegalStateException,
                // so a dead observer is skipped.
                if (layout.getViewTreeObserver().isAlive()) {
                    // The removeOnGlobalLayoutListener name exists from API 16; older devices only
                    // have removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= 16) {
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    } else {
                        layout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                    }
                }
            } catch (Exception e) {
                Bonsai.e(logTag, "error:removeOnGlobalLayoutListener", e);
            }
        }
    }

}
