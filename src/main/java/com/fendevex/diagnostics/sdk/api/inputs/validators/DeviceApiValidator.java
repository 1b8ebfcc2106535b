package com.fendevex.diagnostics.sdk.api.inputs.validators;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetAlarmClockFormatInput;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

/**
 * Validator class to validate API calls.
 */
public class DeviceApiValidator extends ApiValidatorBase
{
    public static void validateGetDeviceInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetDeviceUniqueId(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetRooted(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateFactoryReset(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetCPUPerformance(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetAlarmClock(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateSetAlarmClock(SetAlarmClockFormatInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }
}
