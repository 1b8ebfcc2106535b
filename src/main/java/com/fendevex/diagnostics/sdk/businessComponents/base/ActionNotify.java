package com.fendevex.diagnostics.sdk.businessComponents.base;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ActionNotify is an abstract class whose role is to handle, set and update the notification
 * results and responds to the notification requests.
 *
 */

public abstract class ActionNotify<T extends ActionInputsWithTimeout, S extends ActionResults> extends Action<T, S> {

    /**
     * Indicate if the results of notify submitted.
     */
    private boolean resultSubmitted = false;

    /**
     * Object lock.
     */
    private final Object lock = new Object();

    /**
     * Written by submitResults from another thread and read under lock by performAction.
     */
    private S result;

    /**
     * A timer to handle the timeout scheduled for the relevant action.
     */
    private Timer timeoutTimer;

    protected void executeCodeBeforeWait() throws Exception{
    }

    /**
     * The value is used as the Timer delay in milliseconds.
     */
    protected int getTimeOut() {
        return ((ActionInputsWithTimeout)actionInputs).timeout;
    }

    @Override
    public final void performAction() throws Exception {

        // Reset before the pre-wait hook, which may submit results synchronously. The null check
        // under the lock then skips the wait.
        result = null;
        executeCodeBeforeWait();

        // Checking and waiting under the same lock that submitResults holds means a notify cannot
        // be missed between the check and the wait.
        synchronized (lock) {

            // in case results were already submitted
            if (result == null) {
                // Schedule timeout
                scheduleTimeOut();

                // Wait for results
                lock.wait();
            }
        }
        // Update the actionResults object.
        actionResults = result;

    }

    @Override
    protected final void onCancel() {

        // Stops the timer first, so onTimeOut cannot fire after cancellation.
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        // inherit class specific implementation
        cancel();

        // just to unlock
        submitResults(result);
    }

    protected abstract void cancel();

    /**
     * May be called from any thread. It wakes every waiter and marks the result submitted so the
     * pending timeout becomes a no-op.
     */
    public final void submitResults(S result) {

        // clear timer
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        // set object
        synchronized (lock) {
            resultSubmitted = true;
            this.result = result;

            lock.notifyAll();
        }
    }

    /**
     * An abstract method to be implemented to in inherit class to handle the timeout situation.
     */
    protected abstract void onTimeOut();

    /**
     * Setting the time out handler on the timer.
     */
    protected void scheduleTimeOut() {
        // Replaces any earlier timer so that only one timeout is ever pending.
        if (timeoutTimer != null)
            timeoutTimer.cancel();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                // Skips the timeout handler when results arrived before the timer fired.
                if (!resultSubmitted) {
                    onTimeOut();
                }
            }
        }, getTimeOut());
    }

}
