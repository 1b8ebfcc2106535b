/*
 * Checks calls to the storage operations, from info queries to cache clearing and performance
 * measurements, before they run. Each of the five methods passes only the callback to
 * validateApiCommon and adds nothing of its own. They therefore accept or reject calls under
 * identical conditions and signal rejection by throwing.
 */
package com.fendevex.diagnostics.sdk.api.inputs.validators;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

/**
 * Validator class to validate API calls.
 */
public class StorageApiValidator extends ApiValidatorBase
{
    public static void validateGetStorageInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    /**
     * Clearing the cache takes no argument, so only the common callback check applies.
     */
    public static void validateClearCache(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetInternalStoragePerformance(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetExternalStoragePerformance(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetRemovableStorage(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
}
