/*
 * Checks calls to the sound API before they run, throwing to reject and returning nothing on
 * success. Every method starts with validateApiCommon on the callback. The seven volume-level
 * setters share one SetVolumeLevelInput type and one rule: after the common check, a null input
 * throws IllegalApiInputException. They differ only in which operation they guard, so the stream a
 * level applies to is neither carried nor checked here. The remaining methods, including the
 * ringer, vibration and headset ones, take no input and rely on the common check alone.
 */
package com.fendevex.diagnostics.sdk.api.inputs.validators;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;

/**
 * Validator class to validate API calls.
 */
public class SoundApiValidator extends ApiValidatorBase
{
    public static void validateGetSoundInfo(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckRinger(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckEarpiece(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckMicrophoneSpeaker(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckMedia(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckVibration(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateSetMediaVolumeLevel(SetVolumeLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // Only null is rejected, because the parameter is already typed SetVolumeLevelInput and
        // the type test never fails for a non-null value. The level inside the input is not
        // range-checked.
        if(input == null || !(input instanceof SetVolumeLevelInput))
        {
            throw new IllegalApiInputException();
        }
    }
    
    public static void validateSetVoiceVolumeLevel(SetVolumeLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // Identical rule to the media setter. The same input type serves every stream, so nothing
        // here can tell a voice level from any other.
        if(input == null || !(input instanceof SetVolumeLevelInput))
        {
            throw new IllegalApiInputException();
        }
    }
    
    public static void validateSetNotificationVolumeLevel(SetVolumeLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // A null notification input fails only after the common check has passed; with an
        // uninitialized SDK or a bad callback, that earlier failure is thrown instead.
        if(input == null || !(input instanceof SetVolumeLevelInput))
        {
            throw new IllegalApiInputException();
        }
    }
    
    public static void validateSetSystemVolumeLevel(SetVolumeLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // Same null-only rule for the system stream's input.
        if(input == null || !(input instanceof SetVolumeLevelInput))
        {
            throw new IllegalApiInputException();
        }
    }
    
    public static void validateSetRingerVolumeLevel(SetVolumeLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // Same null-only rule for the ringer stream's input.
        if(input == null || !(input instanceof SetVolumeLevelInput))
        {
            throw new IllegalApiInputException();
        }
    }
    
    public static void validateSetAlarmVolumeLevel(SetVolumeLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // Same null-only rule for the alarm stream's input.
        if(input == null || !(input instanceof SetVolumeLevelInput))
        {
            throw new IllegalApiInputException();
        }
    }
    
    public static void validateSetKeyTonesVolumeLevel(SetVolumeLevelInput input, DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException, IllegalApiInputException
    {
        validateApiCommon(callback);

        // Same null-only rule for the key tones input, the last of the seven volume setters.
        if(input == null || !(input instanceof SetVolumeLevelInput))
        {
            throw new IllegalApiInputException();
        }
    }

    /**
     * Takes no input, so the common check alone decides whether the call proceeds.
     */
    public static void validateSetRingerVibration(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
    
    public static void validateSetVolumeNormal(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
    
    public static void validateSetValidRingtone(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }

    public static void validateCheckHeadset(DiagnosticsCallback callback) throws IllegalCallbackArgumentException, SDKNotInitializedException
    {
        validateApiCommon(callback);
    }
}
