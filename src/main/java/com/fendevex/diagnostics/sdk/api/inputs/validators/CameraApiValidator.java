package com.fendevex.diagnostics.sdk.api.inputs.validators;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;

import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

/**
 * Validator class to validate API calls.
 */
public class CameraApiValidator extends ApiValidatorBase
{
    public static void validateCheckFrontCameraQuality(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckBackCameraQuality(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckVideoQuality(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckFlash(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetCameraInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckFrontCamera(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckBackCamera(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
}
