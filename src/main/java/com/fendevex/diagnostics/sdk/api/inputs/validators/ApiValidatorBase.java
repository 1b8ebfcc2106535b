package com.fendevex.diagnostics.sdk.api.inputs.validators;

import com.fendevex.diagnostics.sdk.Diagnostics;
import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

import unnamed.ErrorMessage;

/**
 * Checks shared by every API call: a callback is given and the SDK has been initialised.
 */
public class ApiValidatorBase
{
    public static void validateApiCommon(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        if(callback == null)
        {
            throw new IllegalCallbackArgumentException();
        }

        if(!Diagnostics.hasBeenInitialized())
        {
            throw new SDKNotInitializedException(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        }
    }

    /**
     * Shared check of an input object: it must be given.
     */
    static void validateInput(Object input) throws IllegalApiInputException
    {
        if(input == null)
        {
            throw new IllegalApiInputException();
        }
    }
}
