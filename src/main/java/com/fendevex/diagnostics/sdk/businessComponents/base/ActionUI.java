package com.fendevex.diagnostics.sdk.businessComponents.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

/**
 * ActionUI
 * Abstract class that represents the entity of logical sdk process of atomic activities,
 * how it's parse the input values, invoke the UI activity etc.
 *
 */
public abstract class ActionUI<T extends ActionInputs, S extends ActionResults> extends Action<T, S> {

    /**
     * UI closing specific extra.
     */
    public static String EXTRA_FINISH_ACTIVITY = "finishActivity";
    /**
     * Binary array of flags to pass to the UI Screen in order to tell the associated UI screen which
     * action to perform.
     */
    public static String EXTRA_ACTION_FLAGS = "actionFlags";
    /**
     * Log tag.
     */
    private final String TAG = "ActionUI";
    /**
     * A synchronization object.
     */
    private final Object mSyncObj = new Object();

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread calls
     * this.
     */
    private Handler mHandler= new Handler(Looper.getMainLooper());
    /**
     * Results object holding the outcome of the started activity.
     */
    private S mResults;
    /**
     * Set once the screen is launched, so a cancel closes only a screen that was opened.
     */
    private volatile boolean mScreenLaunched;

    /**
     * Invoke the screen intent on the main thread.
     *
     * @param intent the entity object to open a relevant screen
     *               based on the input values.
     */
    protected void executeUiHolder(final Intent intent) throws Exception {
        mScreenLaunched = true;
        mHandler.post(new Runnable() {
            public void run() {
                Bonsai.d("ActionUI", "current thread name=" + Thread.currentThread().getName());
                // The name lets submitResults recognise the main thread and restore its name to
                // "main".
                Thread.currentThread().setName("DiagnosticsSDKUIThreadName");      // change the main thread name to differentiate by our call
                Bonsai.d("ActionUIRunnable","executeUiHolder");
                // Needed because the activity is started from the SDK context rather than from an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DiagnosticsSDK.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Reports whether any activity resolves the intent with MATCH_DEFAULT_ONLY.
     */
    private boolean isActivityDeclaredInManifest(Intent intent) {
        return DiagnosticsSDK.getContext()
                .getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Starts the UI activity, performAction not going to finish until results are submitted.
     */
    @Override
    protected void performAction() throws Exception {
        // If results are already present, the launch is skipped and the flow goes straight to
        // finishing.
        if (mResults == null) {
            executeUiHolder(createIntentForActionUI());
            synchronized (mSyncObj) {
                // Re-checked under the lock, because results may have been submitted after the
                // screen was posted but before this thread reached wait.
                if (mResults == null) {
                    mSyncObj.wait();
                }
            }
        }

        // Runs before actionResults is assigned, so onFinishAction still sees actionResults unset.
        onFinishAction();
        actionResults = mResults;
    }

    private Intent createIntentForActionUI() {
        Intent intent = getIntentPayload();
        if(intent == null) {
            // With no payload, a bare intent is built. Otherwise the payload's extras are kept and
            // only its target class is replaced.
            intent = new Intent(DiagnosticsSDK.getContext(), getScreen());
        } else {
            intent.setClass(DiagnosticsSDK.getContext(), getScreen());
        }
        intent.putExtra(EXTRA_ACTION_FLAGS, actionFlags);
        return intent;
    }

    /**
     * onCancel, handle the cancellation of atomic activity.
     */
    protected void onCancel() {
        // Cancel action
        cancelAction();
        if (mScreenLaunched && mResults == null) {
            closeActivity("canceled");
        }
        // Releases the thread waiting in performAction with whatever results are held, possibly
        // null.
        submitResults(mResults);
    }

    /**
     * Receives an atomic activity result from the relevant activity.
     *
     * @param results the results.
     */
    public abstract void onEvent(S results);

    /**
     * Finish atomic activity do some specific operation before action performed
     *
     */
    public abstract void onFinishAction();

    protected abstract void cancelAction();

    /**
     * Getting the intent to start the screen with.
     * @return Intent, or null
     */
    public abstract Intent getIntentPayload();

    /**
     * Indicate that activity is serial or not.
     * Return false means the action is running in parallel
     *
     * @return true if it's serial, false otherwise
     */
    @Override
    public boolean isSerialAction() {
        // UI actions report themselves as serial, unlike the Action default.
        return true;
    }

    /**
     * By implementing that method the class that extend ActionUI
     * returns the activity it needs to launch.
     *
     * @return Class that extend android Activity
     */
    public abstract Class<? extends FragmentActivity> getScreen();

    /**
     * @param results, results related to specific action implementation
     */
    public final void submitResults(S results) {
        synchronized (mSyncObj) {
            mResults = results;
            // notify wakes one thread, which matches the single performAction waiter per action.
            mSyncObj.notify();

            // Thread id 1 together with the marker name identifies the main thread renamed by
            // executeUiHolder.
            if (Thread.currentThread().getId() == 1 && Thread.currentThread().getName().equalsIgnoreCase("DiagnosticsSDKUIThreadName")) {
                Bonsai.d(TAG, "changing Main thread name back to \"main\"");
                Thread.currentThread().setName("main");      // change the main thread name back to main
            }
        }
    }

    /**
     * Closes UI screen.
     * @param reason - Reason of closing screen
     */
    private void closeActivity(final String reason) {
        mHandler.post(new Runnable() {
            public void run() {
                Bonsai.d(TAG, "closeActivity due to: " + reason);
                final Intent i = new Intent(DiagnosticsSDK.getContext(), getScreen());
                // reuse the screen instance already on top
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(EXTRA_FINISH_ACTIVITY, true);
                DiagnosticsSDK.getContext().startActivity(i);
            }
        });
    }
}
