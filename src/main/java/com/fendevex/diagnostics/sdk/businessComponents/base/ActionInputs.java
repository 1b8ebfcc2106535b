package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.dordefen.bonsai.Bonsai;

/**
 * ActionInputs
 * A base class to handle the sdk input values.
 */
public class ActionInputs {

    /**
     * Log tag.
     */
    private final String logTag = "ActionInputs";

    /**
     * Boolean true expected string value.
     */
    public final String TRUE = "true";
    /**
     * Boolean false expected string value.
     */
    public final String FALSE = "false";

    /**
     * Parse the given `inputValues` map and set the action's inputs / parameters.
     */
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        // Rejects a null map before any subclass reads from it, so overrides must call super.parse
        // first.
        checkValues(inputValues);

    }

    /**
     * Verify that the given `inputValues` value is not null.
     */
    private void checkValues(InputValues inputValues) throws ParsingActionInputException{
        // Throws ParsingActionInputException with no message. The cause is only recorded in the
        // log.
        if(inputValues == null) {
            Bonsai.e(logTag, "inputValues == null");
            throw new ParsingActionInputException();
        }
    }
}
