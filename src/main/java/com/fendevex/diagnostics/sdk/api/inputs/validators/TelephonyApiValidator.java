/*
 * Checks calls to the two telephony setters before they run. Each takes only the callback, hands
 * it to validateApiCommon and returns normally unless that check throws. In that case the
 * exception reaches the caller unchanged, and no input object is involved.
 */
package com.fendevex.diagnostics.sdk.api.inputs.validators;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

/**
 * Validator class to validate API calls.
 */
public class TelephonyApiValidator extends ApiValidatorBase
{
    public static void validateSetCallForwardingOff(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateSetAirplaneModeOff(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
}
