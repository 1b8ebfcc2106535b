/*
 * Guards the display API entry points: each static method runs before an operation and either
 * returns normally or throws, with no return value and no state kept between calls. Every method
 * first hands the callback to validateApiCommon from ApiValidatorBase. The three setter checks
 * then also reject a null input object. Because the common check runs first, a call with both a
 * bad callback and a null input reports the callback or initialization failure, not
 * IllegalApiInputException.
 */
package com.fendevex.diagnostics.sdk.api.inputs.validators;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetBrightnessLevelInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetBrightnessModeInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetScreenOffTimeoutInput;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

/**
 * Validator class to validate API calls.
 */
public class DisplayApiValidator extends ApiValidatorBase
{
    public static void validateGetDisplayInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
    
    public static void validateCheckPixelation(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateSetBrightnessLevel(SetBrightnessLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // The parameter is already declared as SetBrightnessLevelInput, so the type test passes
        // for every non-null value and only null leads to IllegalApiInputException. The input's
        // contents are not inspected here.
        if(input == null || !(input instanceof SetBrightnessLevelInput))
        {
            throw new IllegalApiInputException();
        }
    }
    
    public static void validateSetBrightnessMode(SetBrightnessModeInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // Same rule as for brightness level: only a null SetBrightnessModeInput is rejected, and
        // the values inside it are not checked here.
        if(input == null || !(input instanceof SetBrightnessModeInput))
        {
            throw new IllegalApiInputException();
        }
    }
    
    public static void validateSetScreenOffTimeout(SetScreenOffTimeoutInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // Only a null SetScreenOffTimeoutInput fails; a non-null input passes whatever it holds.
        if(input == null || !(input instanceof SetScreenOffTimeoutInput))
        {
            throw new IllegalApiInputException();
        }
    }

    public static void validateGetInvertedColorsMode(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckContrast(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckBrightness(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
}
