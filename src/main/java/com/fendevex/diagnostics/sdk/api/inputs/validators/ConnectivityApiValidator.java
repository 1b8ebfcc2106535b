package com.fendevex.diagnostics.sdk.api.inputs.validators;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetBluetoothInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetWiFiInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetMobileDataInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetGPSInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetNFCInput;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

/**
 * Validator class to validate API calls.
 */
public class ConnectivityApiValidator extends ApiValidatorBase
{
    public static void validateGetConnectivityInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateSetBluetooth(SetBluetoothInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateSetWiFi(SetWiFiInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateSetMobileData(SetMobileDataInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateSetAirplaneModeOff(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckBluetooth(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckWiFi(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateSetGPS(SetGPSInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    /**
     * The expected state must read "true" or "false".
     */
    public static void validateCheckNFC(String isOn, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        if(!"true".equalsIgnoreCase(isOn) && !"false".equalsIgnoreCase(isOn))
        {
            throw new IllegalApiInputException();
        }
    }

    public static void validateSetNFC(SetNFCInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);
        validateInput(input);
    }

    public static void validateCheckGPS(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetBluetoothDevices(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateGetAPNInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    /**
     * Each value must be a whole number.
     */
    public static void validatecheckWifiConnection(String minNumberOfReceivedPackets, String minNumberTransmittedPackets, String packetSizeKb, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        for(String value : new String[]{minNumberOfReceivedPackets, minNumberTransmittedPackets, packetSizeKb})
        {
            if(TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value))
            {
                throw new IllegalApiInputException();
            }
        }
    }
}
