/*
 * Guards the input-related API entry points, throwing before an operation starts when a call is
 * not acceptable and returning nothing otherwise. Each method passes the callback to
 * validateApiCommon. Only validateCheckTyping adds a check of its own, on the text argument, and
 * that check runs after the common one, so an uninitialized SDK or bad callback is reported ahead
 * of empty text.
 */
package com.fendevex.diagnostics.sdk.api.inputs.validators;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

/**
 * Validator class to validate API calls.
 */
public class InputApiValidator extends ApiValidatorBase
{
    public static void validateCheckTouchGrid(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckTyping(String input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // TextUtils.isEmpty is true for null or a zero-length string, so both throw
        // IllegalApiInputException. A single space has length 1 and passes, because the text is
        // not trimmed.
        if(TextUtils.isEmpty(input))
        {
            throw new IllegalApiInputException();
        }
    }

    public static void validateCheckButtons(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
    
    public static void validateGetInputMethodInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
    
    public static void validateSetInputMethodInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckMultiTouch(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckBacklightKeyboard(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
}
