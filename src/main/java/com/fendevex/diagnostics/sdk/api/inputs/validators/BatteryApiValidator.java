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
public class BatteryApiValidator extends ApiValidatorBase
{
    public static void validateGetBatteryInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateSetBrightnessLevel(SetBrightnessLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateSetBrightnessMode(SetBrightnessModeInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateSetScreenOffTimeout(SetScreenOffTimeoutInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateGetBatteryCharging(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetBatteryConsumptionApplications(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetBatteryHealth(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetRemovableBattery(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
}
