package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.MissingOrInvalidException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.dordefen.bonsai.Bonsai;

/**
 * Runs one Action through its lifecycle and reports the status and the outcome through the
 * callback.
 */
public class AtomicActivity extends AtomicActivityBase {

    public AtomicActivity(String uuid, Action action) {
        // The name defaults to an empty string.
        this(uuid, action, "");
    }

    public AtomicActivity(String uuid, Action action, String name) {
        this.uuid =  uuid;
        this.action = action;
        this.name = name;
    }

    @Override
    public void setAtomicActivityCallback(IAtomicActivityCallback callback) {
        atomicActivityCallback = callback;
    }

    /**
     * Executes the atomic activity.
     */
    @Override
    public void run(){
        execute();
    }

    /**
     * Defines whether the action of this atomic activity needs focus.
     *
     * @return true if action needs focus, false otherwise.
     */
    public boolean isActionNeedFocus() {
        // false when no action is attached.
        return action != null && action.isNeedFocus();
    }

    /**
     * The main execution flow of the atomic activity:
     * 1) do permission checks
     * 2) perform precondition checks
     * 3) parse input values
     * 4) initialize the action
     * 5) perform the action
     */
    public void execute() {

        try {

            Bonsai.i("AtomicActivity", "execute - action id " + action.actionID + " start");

            // Marked RUNNING before any action step, so every outcome below passes through the
            // finally block.
            atomicActivityCallback.saveAtomicActivityStatus(uuid, AtomicActivityElementStatus.RUNNING);

            notifyOnStarted();

			/* assert user permissions */
            action.assertPermissions();

			/* perform precondition actionChecks */
            action.preActionChecks();

			/* parse the input values */
            action.parseInputValues();

			/* initialize the action with the relevant data */
            action.initializeAction();

			/* perform the action logic */
            action.performAction();

            // Runs only when performAction returned normally. It still runs before the results
            // null check.
            action.runFinalize();

            // A missing result is treated as a failure and lands in the Throwable branch with
            // GENERAL_ERROR.
            if(action.actionResults == null) {
                throw new Exception();
            }

            // SUCCESS means execution completed. Whether the callback sees an error is still
            // decided by notifyOnFinished from the result flags.
            this.atomicActivityElementStatus = AtomicActivityElementStatus.SUCCESS;
            
            atomicActivityCallback.saveAtomicActivity(this);

            /* Notify external callback of the atomic activity finish. */
            notifyOnFinished();
            Bonsai.i("AtomicActivity", "execute - action id " + action.actionID + " end");

        } catch (NotSupportedActionException naEx) {
            Bonsai.e("AtomicActivity", "execute - action id " + action.actionID + " NotSupportedAction error", naEx);
            this.atomicActivityElementStatus = AtomicActivityElementStatus.NOT_SUPPORTED;
            atomicActivityCallback.saveAtomicActivity(this);
            notifyOnError(naEx.atomicActivityError);
        } catch (MissingOrInvalidException moiEx) {
            Bonsai.e("AtomicActivity", "execute - action id " + action.actionID + " missingOrInvalid error", moiEx);
            this.atomicActivityElementStatus = AtomicActivityElementStatus.MISSING_OR_INVALID;
            atomicActivityCallback.saveAtomicActivity(this);
            notifyOnError(moiEx.atomicActivityError);
        } catch (ParsingActionInputException pEx) {
            Bonsai.e("AtomicActivity", "execute - action id " + action.actionID + " ParsingActionInput error", pEx);
            this.atomicActivityElementStatus = AtomicActivityElementStatus.FAIL;
            atomicActivityCallback.saveAtomicActivity(this);
            notifyOnError(pEx.atomicActivityError);
        } catch (PreConditionActionException pcaEx) {
            Bonsai.e("AtomicActivity", "execute - action id " + action.actionID + " PreConditionAction error", pcaEx);
            this.atomicActivityElementStatus = AtomicActivityElementStatus.FAIL;
            atomicActivityCallback.saveAtomicActivity(this);
            notifyOnError(pcaEx.atomicActivityError);
        } catch (Throwable e) {
            Bonsai.e("AtomicActivity", "execute - action id " + action.actionID + " error", e);
            this.atomicActivityElementStatus = AtomicActivityElementStatus.FAIL;
            atomicActivityCallback.saveAtomicActivity(this);
            notifyOnError(AtomicActivityError.GENERAL_ERROR);
        } finally {
            // a status waiting for focus is not marked as finished
            if(atomicActivityCallback.getAtomicActivityStatus(uuid)!= AtomicActivityElementStatus.WAITING_FOR_FOCUS) {
                atomicActivityCallback.saveAtomicActivityStatus(uuid, AtomicActivityElementStatus.FINISHED);
            }
        }
    }

    public void cancel() {
        // Delegates to the action, which releases its own waiting thread.
        this.action.onCancel();
    }

    /**
     * This method calls the start listener of the callback registered to this atomic activity.
     */
    public void notifyOnStarted() {
        if (atomicActivityCallback != null) {
            atomicActivityCallback.onAtomicActivityStarted(this);
        }
    }

    /**
     * This method calls the finish callback of the callback registered to this atomic activity.
     */
    public void notifyOnFinished() {
        if (atomicActivityCallback != null) {
            // Cancellation takes precedence over an error flag, and either one suppresses the
            // finished callback.
            if (this.action.actionResults.hasUserCanceled) { //if canceled, output error
                atomicActivityCallback.onAtomicActivityError(this, AtomicActivityError.ACTION_CANCELED);
            } else if (this.action.actionResults.hasErrorOccurred) { //if the atomic activity failed to produce a result, send an error.
                atomicActivityCallback.onAtomicActivityError(this, this.action.actionResults.errorType);
            } else {
                atomicActivityCallback.onAtomicActivityFinished(this);
            }
        }
    }

    /**
     * This method calls the error callback of the callback registered to this atomic activity.
     * @param atomicActivityError - the type of error.
     */
    public void notifyOnError(AtomicActivityError atomicActivityError) {
        if (atomicActivityCallback != null) {
            atomicActivityCallback.onAtomicActivityError(this, atomicActivityError);
        }
    }

    @Override
    public int getActionId() {
        // 0 stands for "no action attached".
        return action != null ? action.actionID : 0;
    }

}
