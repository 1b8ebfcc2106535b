package com.fendevex.diagnostics.sdk;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.EncryptOutputValues;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.businessEntities.factory.AtomicActivitiesFactory;

import java.util.UUID;

import unnamed.NameValuePair;
import unnamed.ResultsFactoryOFR;
import unnamed.ThreadPoolManager;

/**
 * DiagnosticsInternal class contains internal methods for running actions
 */
public class DiagnosticsInternal {

    /**
     * Executes an action given a DiagnosticsCallback, an ID for the action and a list of inputs
     *
     * @param callback the DiagnosticsCallback which return results
     * @param actionId the id of the action which needs to be executed
     * @param encryptOutput set to null if encryptOutput was not set
     * @param inputs the inputs needed for the action to run
     */
    public static void runAction(final DiagnosticsCallback callback, int actionId, EncryptOutputValues encryptOutput, NameValuePair... inputs) {

        // A random UUID string is never empty, so the id-taking branch of the factory is always
        // the one used.
        String uuid = UUID.randomUUID().toString();
        AtomicActivity atomicActivity = TextUtils.isEmpty(uuid) ?
                AtomicActivitiesFactory.buildAtomicActivity(actionId, new InputValues(inputs), encryptOutput) :
                AtomicActivitiesFactory.buildAtomicActivity(actionId, uuid, new Object[]{new InputValues(inputs), encryptOutput});
        // Only the started, finished and error events reach the client callback. The status and
        // persistence hooks are no-ops, and getAtomicActivityStatus always returns null, so
        // activities run from here keep no saved state.
        runAtomicActivity(atomicActivity, new IAtomicActivityCallback() {
            @Override
            public void onAtomicActivityStarted(AtomicActivity activity) {
                callback.onTestStarted();
            }

            @Override
            public void onAtomicActivityFinished(AtomicActivity activity) {
                // The result is serialized on the thread that reports completion, which means the
                // client callback also runs on that thread.
                String result = ResultsFactoryOFR.getResultJson(activity.action).toString();
                callback.onTestFinished(result);
            }

            @Override
            public void onAtomicActivityError(AtomicActivity activity, AtomicActivityError error) {
                callback.onTestError(error.getTag());
            }

            @Override
            public void saveAtomicActivityStatus(String requestId, AtomicActivityElementStatus atomicActivityStatus) {

            }

            @Override
            public void saveAtomicActivity(AtomicActivity atomicActivity) {

            }

            @Override
            public AtomicActivityElementStatus getAtomicActivityStatus(String step) {
                return null;
            }
        });
    }

    /**
     * Sets the callback for the atomic activity and then adds it to the thread pool
     *
     * @param atomicActivity the atomic activity to run
     * @param callback is the callback that atomic activity needs in order to return status update as well as status result
     */
    public static void runAtomicActivity(final AtomicActivity atomicActivity, final IAtomicActivityCallback callback) {
        // The callback must be set before enqueueing, or a pool thread could start the activity
        // before it has anyone to report to.
        atomicActivity.setAtomicActivityCallback(callback);
        ThreadPoolManager.getInstance().enqueue(atomicActivity);
    }
}
