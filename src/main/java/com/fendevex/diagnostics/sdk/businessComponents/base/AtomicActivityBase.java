package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;

/**
 * The Runnable contract lets an executor run the activity. run() delegates to execute().
 */
public abstract class AtomicActivityBase extends AtomicActivityElement implements Runnable {

    private final String TAG = "AtomicActivityBase";
    /**
     * Name of the atomic activity.
     */
    public String name;
    /**
     * The action executed by the atomic activity.
     */
    public Action<?, ?> action;

    /**
     * Handles error / finish / started callback invocation.
     */
    public IAtomicActivityCallback atomicActivityCallback;
    /**
     * The error the activity ended in, as its callback got it; null while it has not failed.
     */
    public AtomicActivityError error;
    /**
     * A public counter that starts at 0 and is not changed by the code shown.
     */
    public int mNumExecRetries = 0;

    public abstract void execute();

    /**
     * The atomic activity has reached an error during execution
     */
    public abstract void notifyOnError(AtomicActivityError atomicActivityError);

    /**
     * The atomic activity has finished the execution
     */
    public abstract void notifyOnFinished();

    /**
     * The atomic activity has started the execution
     */
    public abstract void notifyOnStarted();

    /**
     * Each subclass decides how the callback is stored. AtomicActivity assigns it directly.
     */
    public abstract void setAtomicActivityCallback(IAtomicActivityCallback callback);

    public abstract int getActionId();

}
