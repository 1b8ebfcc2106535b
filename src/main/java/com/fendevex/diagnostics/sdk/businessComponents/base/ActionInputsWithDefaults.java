package com.fendevex.diagnostics.sdk.businessComponents.base;

import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

/**
 * ActionInputsWithDefaults is an abstract class that responsible to contain common action input parameters,
 * and to populate them with default values if needed.
 *
 */
public abstract class ActionInputsWithDefaults extends ActionInputs{

    public ActionInputsWithDefaults() throws ParsingActionInputException {
    }

    /**
     * Defaults are applied after the null check but before subclasses read raw values, so any
     * input value present overrides the default.
     */
    public void parse(InputValues inputValues) throws ParsingActionInputException {
        super.parse(inputValues);
        setDefaults();
    }

    /**
     * populate actionInputs object with default value.
     *
     * @throws ParsingActionInputException
     */
    public abstract void setDefaults() throws ParsingActionInputException;
}
