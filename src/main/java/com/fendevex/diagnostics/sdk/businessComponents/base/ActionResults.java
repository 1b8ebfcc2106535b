package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * ActionResults
 * Base class that handle the results of the activity.
 */
public abstract class ActionResults {

    /**
     * atomicActivityError, determines the error type
     */
    public AtomicActivityError errorType;
    /**
     * The string key and values used when results are reported as output entries.
     */
    public final String TITLE_TIMED_OUT = "timedOut";
    public final String VALUE_TRUE = "true";
    public final String VALUE_FALSE = "false";
    public final String VALUE_SUCCESS = "success";
    public final String VALUE_FAIL = "fail";
    /**
     * Some api which was invoked was succeed but the resulted entity has logical error
     */
    private boolean mLogicalFail = false;

    /**
     * Unique id to be returned on atomic activity with result (true/false) from Epilogue module
     */
    public final static int EPILOGUE_ACCEPTED_VALUE_ID = 0;

    public final static int INT_ERROR = -1;

    /**
     * A sentinel distinct from INT_ERROR (-1), reported when the screen timed out.
     */
    public final static int INT_ERROR_SCREEN_TIMEOUT = -99;

    public final long LONG_ERROR = -1L;

    /**
     * Indicate if the action results return value true or false
     */
    public Boolean hasUserAccepted = false;
    /**
     * Indicate if the action timed out,
     */
    public boolean timedOut = false;
    /**
     * Indicate if the action results return an error.
     */
    public boolean hasErrorOccurred = false;
    /**
     * Indicate if the action results return a user cancel the screen.
     */
    public boolean hasUserCanceled = false;

    /**
     * This method returns the action output values which represent the action results.
     * @return Set of output values
     */
    public abstract Set<ActionOutput> getOutputValues();


    /**
     * Mutates and returns the given set. Adds entry id 0 as "true" or "false" only when
     * hasUserAccepted is not null.
     */
    public HashSet<ActionOutput> addEpilogueResult(HashSet<ActionOutput> values){
        if (hasUserAccepted != null){
            values.add(new ActionOutput(EPILOGUE_ACCEPTED_VALUE_ID, hasUserAccepted ? VALUE_TRUE : VALUE_FALSE));
        }
        
        return values;
    }

    public void setLogicalFail(boolean logicalFail) {
        mLogicalFail = logicalFail;
    }

    public boolean getLogicalFail() {
        return mLogicalFail;
    }
    
  

}
