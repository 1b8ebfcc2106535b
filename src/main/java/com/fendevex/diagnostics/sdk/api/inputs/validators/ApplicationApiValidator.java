package com.fendevex.diagnostics.sdk.api.inputs.validators;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.GetInstalledApplicationInput;
import com.fendevex.diagnostics.sdk.api.inputs.GetInstalledApplicationCountInput;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

import java.util.ArrayList;

/**
 * Validator class to validate API calls.
 */
public class ApplicationApiValidator extends ApiValidatorBase
{
    public static void validateGetInstalledApplications(GetInstalledApplicationInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateGetInstalledApplicationsCount(GetInstalledApplicationCountInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateCrashedApplications(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateUninstallApplications(ArrayList<String> packageNames, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        if(packageNames == null || packageNames.isEmpty())
        {
            throw new IllegalApiInputException();
        }
    }

    public static void validateGetMaliciousApplications(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetBatteryConsumptionApplications(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetUnusedApplications(GetInstalledApplicationInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }
}
