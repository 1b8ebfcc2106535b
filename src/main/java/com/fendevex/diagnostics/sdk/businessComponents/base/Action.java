package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.businessEntities.base.EncryptOutputValues;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import unnamed.PermissionManager;

/**
 * Action
 * Abstract class that represent the entity of logical sdk process,
 * how it's parse the input values, invoke the requested activities etc.
 *
 */
public abstract class Action<T, S extends ActionResults> {

    /**
     * The identifier int that represent this action.
     */
    public int actionID;

    /**
     * Flags of the action, represented as a bit vector.
     */
    public int actionFlags = 0;

    /**
     * The raw values handed to the action. Subclasses turn them into actionInputs in
     * parseInputValues.
     */
    public InputValues inputValues;
    public T actionInputs;
    public S actionResults;
    /**
     * Output values of the action.
     */
    public EncryptOutputValues encryptOutputValues;

    /**
     * Abstract method that used to implement the logical command an action execute.
     */
    protected abstract void performAction() throws Exception;


    /**
     * Abstract method that holds the implementation of cancelling the action.
     */
    protected abstract void onCancel();

    /**
     * false by default. ActionUI overrides this to true.
     */
    public boolean isSerialAction() {
        return false;
    }

    /**
     * Subclasses throw here to stop execution before parsing. AtomicActivity maps
     * NotSupportedActionException to NOT_SUPPORTED and PreConditionActionException to FAIL.
     */
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
    }

    /**
     * Defines whether this action needs focus.
     *
     * @return true if action needs focus, false otherwise.
     */
    public boolean isNeedFocus() {
        return false;
    }

    /**
     * 0 means no estimate is provided.
     */
    protected Long getTimeEstimation() {
        return 0L;
    }

    /**
     * Parse the input values and create actionInputs object.
     * It is part of single action execution context and some exceptions could be thrown
     * @throws ParsingActionInputException
     */
    public void parseInputValues() throws ParsingActionInputException {
    }

    protected void initializeAction() throws Exception {
    }

    protected void runFinalize() throws Exception {
    }

    /**
     * Work to do in order to generate a report event for the given results.
     * @param actionResults
     */
    protected void generateReportEvent(ActionResults actionResults) {

    }

    /**
     * Assert the permission of that action
     */
    protected void assertPermissions() throws Exception {
        // getPermissions returns null by default, and that null is passed on as is.
        PermissionManager.getInstance().checkPermissions(getPermissions());

    }

    /**
     * Get the permissions that required to perform this action
     * @return string array with permissions or null
     */
    protected String[] getPermissions() {
        return null;
    }

}
