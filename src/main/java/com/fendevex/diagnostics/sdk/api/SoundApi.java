/*
 * Exposes sound diagnostics as public methods that each check their arguments with a matching
 * SoundApiValidator method and then pass an integer identifier, the caller's DiagnosticsCallback
 * and, in some methods, NameValuePair inputs to ApiHandler.execute. Every method returns void, so
 * results reach the caller only through the callback; failures caught here go to Bonsai.e and
 * become an error key passed to callback.onTestError. The seven volume setters share one
 * identifier and one pair of input keys and differ only in the AudioManager stream and the
 * SetSoundLevelAction.StreamType they name. Apart from the constant tag, no state is kept between
 * calls, so as far as this class goes the methods can be called in any order.
 */
package com.fendevex.diagnostics.sdk.api;

import android.media.AudioManager;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput;
import com.fendevex.diagnostics.sdk.api.inputs.validators.SoundApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.ErrorMessage;
import unnamed.NameValuePair;
import unnamed.SetSoundLevelAction;
import unnamed.SoundHelper;

/**
 * API category class containing sound utilities.
 */
public class SoundApi {

    /**
     * Constant first argument of every Bonsai.e call in this class; the message text in each call
     * names the method and the exception type, so this value stays the same everywhere.
     */
    private final String tag = "SoundApi";

    /**
     * The class holds nothing per instance except the constant tag, so any instance behaves
     * exactly like any other and one instance can serve every call.
     */
    public SoundApi() {
    }

    /**
     * Get general device sound information
     *
     * @param callback Diagnostics callback object
     */
    public void getSoundInfo(DiagnosticsCallback callback) {
        // Every method below follows this pattern: validate first, run the operation only if
        // validation returns normally, and turn anything thrown into a callback error. Exceptions
        // from validation or execution are not rethrown to the caller.
        try {
            // Validation comes first on purpose. If the validator throws, ApiHandler.execute is
            // skipped entirely and control jumps to the matching catch below, so an operation
            // never starts with arguments the validator rejected.
            SoundApiValidator.validateGetSoundInfo(callback);
            // The integer picks the operation ApiHandler runs and is passed through unchanged.
            // This form passes only the callback, with no NameValuePair inputs.
            ApiHandler.execute(230, callback);
        } catch (IllegalCallbackArgumentException e) {
            // Unlike the other catch branches, this one does not call callback.onTestError. The
            // exception goes only to Bonsai.e, and the caller gets no report through the callback.
            Bonsai.e(tag, "getSoundInfo(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "getSoundInfo(): SDKNotInitializedException", e);
            // SDK initialization failures use ErrorMessage.SDK_NOT_INITIALIZED.getKey(), while the
            // other reporting branches use AtomicActivityError tags. Callers therefore receive
            // keys from two different enums in onTestError.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getSoundInfo(): NullPointerException", e);
            // NullPointerException is caught ahead of Throwable so it gets its own message in the
            // Bonsai.e call. The callback still receives the same GENERAL_ERROR tag as in the
            // catch-all branch.
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            // This catch-all also takes Errors, because it catches Throwable. Java requires it to
            // come last, since every earlier exception type is a subclass of Throwable and would
            // otherwise be unreachable.
            Bonsai.e(tag, "getSoundInfo(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            // Besides the Bonsai.e call, the stack trace is printed to standard error. Within each
            // method only this catch-all branch does so.
            e.printStackTrace();
        }
    }

    /**
     * Runs a ringer test.
     *
     * @param callback Diagnostics callback object
     */
    public void checkRinger(DiagnosticsCallback callback) {
        try {
            // Each public method calls its own validator entry point, even when the arguments
            // match those of its neighbours. Changing the rules for one operation therefore means
            // editing the matching SoundApiValidator method, not this class.
            SoundApiValidator.validateCheckRinger(callback);
            // Same flow as getSoundInfo; only the validator and the identifier passed to
            // ApiHandler.execute differ.
            ApiHandler.execute(310, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "checkRinger(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "checkRinger(): SDKNotInitializedException", e);
            // The callback is still used here even though the operation never ran. This works
            // because validation accepted it before the SDK check failed.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "checkRinger(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "checkRinger(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Runs an earpiece test.
     *
     * @param callback Diagnostics callback object
     */
    public void checkEarpiece(DiagnosticsCallback callback) {
        try {
            // The identifier differs from the other check methods, but it is passed the same way:
            // with the callback and no inputs.
            SoundApiValidator.validateCheckEarpiece(callback);
            ApiHandler.execute(5600, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "checkEarpiece(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "checkEarpiece(): SDKNotInitializedException", e);
            // Same SDK-not-initialized key as the other methods, so a caller can handle it in one
            // place whichever sound operation it started.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "checkEarpiece(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "checkEarpiece(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Runs a microphone and speaker test.
     *
     * @param callback Diagnostics callback object
     */
    public void checkMicrophoneSpeaker(DiagnosticsCallback callback) {
        try {
            // If the validator throws for this combined test, nothing is started and the catch
            // blocks decide what, if anything, the callback hears.
            SoundApiValidator.validateCheckMicrophoneSpeaker(callback);
            // Two-argument form with no NameValuePair inputs, like every check method in this
            // class.
            ApiHandler.execute(330, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "checkMicrophoneSpeaker(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "checkMicrophoneSpeaker(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "checkMicrophoneSpeaker(): NullPointerException", e);
            // Only the Bonsai.e message separates a NullPointerException from other failures. The
            // caller cannot tell the two apart, because both produce GENERAL_ERROR.
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "checkMicrophoneSpeaker(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Runs a media test.
     *
     * @param callback Diagnostics callback object
     */
    public void checkMedia(DiagnosticsCallback callback) {
        try {
            // If validation throws, the media operation is never started, and the caller hears of
            // it only through the catch blocks below, except in the callback-argument case.
            SoundApiValidator.validateCheckMedia(callback);
            ApiHandler.execute(710, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "checkMedia(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "checkMedia(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "checkMedia(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "checkMedia(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            // Printing the stack trace here does not replace the callback report made just above,
            // so a maintainer removing it changes nothing the caller sees.
            e.printStackTrace();
        }
    }

    /**
     * Runs a vibration test.
     *
     * @param callback Diagnostics callback object
     */
    public void checkVibration(DiagnosticsCallback callback) {
        try {
            // The vibration test is validated and dispatched like the other tests, even though it
            // is not about sound output. It receives no inputs beyond the callback.
            SoundApiValidator.validateCheckVibration(callback);
            ApiHandler.execute(300, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "checkVibration(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "checkVibration(): SDKNotInitializedException", e);
            // The not-initialized case can come from the validator or from ApiHandler.execute.
            // Either way the callback receives the ErrorMessage key rather than an
            // AtomicActivityError tag.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "checkVibration(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "checkVibration(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets the level for the media sound type.
     *
     * @param soundLevel {@link com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput} object
     * @param callback   Diagnostics callback object
     */
    public void setMediaVolumeLevel(final SetVolumeLevelInput soundLevel, DiagnosticsCallback callback) {
        // Unlike the check methods, this setter also takes a SetVolumeLevelInput, which the
        // validator checks together with the callback. The method adds an IllegalApiInputException
        // branch that the no-input methods lack.
        try {
            // soundLevel and callback are validated together before any NameValuePair is created.
            // A soundLevel the validator rejects ends in the IllegalApiInputException catch.
            SoundApiValidator.validateSetMediaVolumeLevel(soundLevel, callback);
            // After the callback come two inputs: one keyed "15001" carrying the computed level
            // and one keyed "15000" naming the stream. All seven volume setters use this
            // identifier and these keys, so only the stream differs between them.
            ApiHandler.execute(1500, callback, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15001";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // SoundHelper.getVolumeLevel runs each time getInputValue
                                       // is called, not when the pair is built. soundLevel is
                                       // declared final so this anonymous class can capture it.
                                       // String.valueOf turns the result into text; for example, a
                                       // result of 7 becomes "7".
                                       return String.valueOf(SoundHelper.getVolumeLevel(AudioManager.STREAM_MUSIC, soundLevel));
                                   }
                               }, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       // The second input carries the stream as a StreamType name
                                       // rather than the AudioManager constant used in the first
                                       // input. Both must name the same stream.
                                       return "15000";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // StreamType.MUSIC goes with AudioManager.STREAM_MUSIC
                                       // above. Change both together when retargeting this method,
                                       // or the level and the named stream will disagree.
                                       return SetSoundLevelAction.StreamType.MUSIC.getName();
                                   }
                               }
            );
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setMediaVolumeLevel(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setMediaVolumeLevel(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "setMediaVolumeLevel(): IllegalApiInputException", e);
            // Invalid input maps to INVALID_API_INPUT, not GENERAL_ERROR, so callers can tell a
            // rejected level from other failures.
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setMediaVolumeLevel(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setMediaVolumeLevel(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets the level for the voice sound type.
     *
     * @param soundLevel {@link com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput} object
     * @param callback   Diagnostics callback object
     */
    public void setVoiceVolumeLevel(final SetVolumeLevelInput soundLevel, DiagnosticsCallback callback) {
        try {
            // Same validation step as the media setter, but through the voice-specific validator
            // method.
            SoundApiValidator.validateSetVoiceVolumeLevel(soundLevel, callback);
            ApiHandler.execute(1500, callback, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15001";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // The level is computed against
                                       // AudioManager.STREAM_VOICE_CALL, matching
                                       // StreamType.VOICE_CALL in the second input.
                                       return String.valueOf(SoundHelper.getVolumeLevel(AudioManager.STREAM_VOICE_CALL, soundLevel));
                                   }
                               }, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15000";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // Stream name paired with STREAM_VOICE_CALL. Apart from the
                                       // validator, this and the AudioManager constant are the
                                       // only differences from setMediaVolumeLevel.
                                       return SetSoundLevelAction.StreamType.VOICE_CALL.getName();
                                   }
                               }
            );
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setVoiceVolumeLevel(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setVoiceVolumeLevel(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "setVoiceVolumeLevel(): IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setVoiceVolumeLevel(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setVoiceVolumeLevel(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets the level for the notification sound type.
     *
     * @param soundLevel {@link com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput} object
     * @param callback   Diagnostics callback object
     */
    public void setNotificationVolumeLevel(final SetVolumeLevelInput soundLevel, DiagnosticsCallback callback) {
        try {
            SoundApiValidator.validateSetNotificationVolumeLevel(soundLevel, callback);
            ApiHandler.execute(1500, callback, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15001";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // Uses AudioManager.STREAM_NOTIFICATION; the second input
                                       // must name StreamType.NOTIFICATION to match.
                                       return String.valueOf(SoundHelper.getVolumeLevel(AudioManager.STREAM_NOTIFICATION, soundLevel));
                                   }
                               }, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15000";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       return SetSoundLevelAction.StreamType.NOTIFICATION.getName();
                                   }
                               }
            );
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setNotificationVolumeLevel(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setNotificationVolumeLevel(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "setNotificationVolumeLevel(): IllegalApiInputException", e);
            // As in every setter, a failed input check is reported as INVALID_API_INPUT even
            // though execution never began.
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setNotificationVolumeLevel(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setNotificationVolumeLevel(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets the level for the system sound type.
     *
     * @param soundLevel {@link com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput} object
     * @param callback   Diagnostics callback object
     */
    public void setSystemVolumeLevel(final SetVolumeLevelInput soundLevel, DiagnosticsCallback callback) {
        try {
            SoundApiValidator.validateSetSystemVolumeLevel(soundLevel, callback);
            ApiHandler.execute(1500, callback, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15001";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // Uses AudioManager.STREAM_SYSTEM for the level, paired
                                       // with StreamType.SYSTEM below.
                                       return String.valueOf(SoundHelper.getVolumeLevel(AudioManager.STREAM_SYSTEM, soundLevel));
                                   }
                               }, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15000";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       return SetSoundLevelAction.StreamType.SYSTEM.getName();
                                   }
                               }
            );
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setSystemVolumeLevel(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setSystemVolumeLevel(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "setSystemVolumeLevel(): IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setSystemVolumeLevel(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setSystemVolumeLevel(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets the level for the Ringer sound type.
     *
     * @param soundLevel {@link com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput} object
     * @param callback   Diagnostics callback object
     */
    public void setRingerVolumeLevel(final SetVolumeLevelInput soundLevel, DiagnosticsCallback callback) {
        try {
            SoundApiValidator.validateSetRingerVolumeLevel(soundLevel, callback);
            ApiHandler.execute(1500, callback, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15001";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // Uses AudioManager.STREAM_RING, matched by
                                       // StreamType.RINGER in the second input. The enum name and
                                       // the constant name differ but refer to the same stream.
                                       return String.valueOf(SoundHelper.getVolumeLevel(AudioManager.STREAM_RING, soundLevel));
                                   }
                               }, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15000";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       return SetSoundLevelAction.StreamType.RINGER.getName();
                                   }
                               }
            );
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setRingerVolumeLevel(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setRingerVolumeLevel(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "setRingerVolumeLevel(): IllegalApiInputException", e);
            // Input errors here are reported exactly as in the other setters, with no
            // stream-specific detail reaching the callback.
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setRingerVolumeLevel(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setRingerVolumeLevel(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets the level for the Alarm sound type.
     *
     * @param soundLevel {@link com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput} object
     * @param callback   Diagnostics callback object
     */
    public void setAlarmVolumeLevel(final SetVolumeLevelInput soundLevel, DiagnosticsCallback callback) {
        try {
            SoundApiValidator.validateSetAlarmVolumeLevel(soundLevel, callback);
            // Traced, a call sends identifier 1500, the callback, ("15001", text of
            // SoundHelper.getVolumeLevel(STREAM_ALARM, soundLevel)) and ("15000",
            // StreamType.ALARM.getName()), in that order.
            ApiHandler.execute(1500, callback, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15001";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // Uses AudioManager.STREAM_ALARM, paired with
                                       // StreamType.ALARM.
                                       return String.valueOf(SoundHelper.getVolumeLevel(AudioManager.STREAM_ALARM, soundLevel));
                                   }
                               }, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15000";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       return SetSoundLevelAction.StreamType.ALARM.getName();
                                   }
                               }
            );
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setAlarmVolumeLevel(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setAlarmVolumeLevel(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "setAlarmVolumeLevel(): IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setAlarmVolumeLevel(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setAlarmVolumeLevel(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets the level for the KeyTones sound type.
     *
     * @param soundLevel {@link com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput} object
     * @param callback   Diagnostics callback object
     */
    public void setKeyTonesVolumeLevel(final SetVolumeLevelInput soundLevel, DiagnosticsCallback callback) {
        try {
            SoundApiValidator.validateSetKeyTonesVolumeLevel(soundLevel, callback);
            ApiHandler.execute(1500, callback, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15001";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       // Key tones map to AudioManager.STREAM_DTMF, and the second
                                       // input names StreamType.DTMF, so the method name and the
                                       // stream names differ while still pointing to the same
                                       // stream.
                                       return String.valueOf(SoundHelper.getVolumeLevel(AudioManager.STREAM_DTMF, soundLevel));
                                   }
                               }, new NameValuePair() {

                                   @Override
                                   public String getInputKey() {
                                       return "15000";
                                   }

                                   @Override
                                   public String getInputValue() {
                                       return SetSoundLevelAction.StreamType.DTMF.getName();
                                   }
                               }
            );
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setKeyTonesVolumeLevel(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setKeyTonesVolumeLevel(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag, "setKeyTonesVolumeLevel(): IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setKeyTonesVolumeLevel(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setKeyTonesVolumeLevel(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Updates the Vibrate settings for the ringer.
     *
     * @param callback Diagnostics callback object
     */
    public void setRingerVibration(DiagnosticsCallback callback) {
        // Takes no level input, so there is no IllegalApiInputException branch. Only the callback
        // is validated.
        try {
            SoundApiValidator.validateSetRingerVibration(callback);
            // Sends a different identifier from the volume setters, with a single NameValuePair
            // input rather than two.
            ApiHandler.execute(1200, callback, new NameValuePair() {

                @Override
                public String getInputKey() {
                    return "12000";
                }

                @Override
                public String getInputValue() {
                    // The value is a fixed string, not derived from any argument, so every call
                    // asks for the same vibration setting.
                    return "ALWAYS";
                }
            });
        } catch (IllegalCallbackArgumentException e) {
            // As elsewhere, a rejected callback is passed only to Bonsai.e and is not reported
            // through onTestError.
            Bonsai.e(tag, "setRingerVibration(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setRingerVibration(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setRingerVibration(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setRingerVibration(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets all volume levels back to normal level.
     *
     * @param callback Diagnostics callback object
     */
    public void setVolumeNormal(DiagnosticsCallback callback) {
        try {
            SoundApiValidator.validateSetVolumeNormal(callback);
            // Resets levels through a single operation with no inputs; which streams count as
            // normal is decided outside this class.
            ApiHandler.execute(1300, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setVolumeNormal(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setVolumeNormal(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setVolumeNormal(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setVolumeNormal(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Sets your ringer to a valid / non-mute / non-silence ringtone.
     *
     * @param callback Diagnostics callback object
     */
    public void setValidRingtone(DiagnosticsCallback callback) {
        try {
            SoundApiValidator.validateSetValidRingtone(callback);
            // Dispatched with no inputs, so the caller cannot choose a ringtone through this
            // method.
            ApiHandler.execute(1400, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "setValidRingtone(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "setValidRingtone(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setValidRingtone(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setValidRingtone(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * Runs a headset test.
     *
     * @param callback Diagnostics callback object
     */
    public void checkHeadset(DiagnosticsCallback callback) {
        try {
            // Like the other checks, the headset test is validated on its callback alone before it
            // runs.
            SoundApiValidator.validateCheckHeadset(callback);
            // Two-argument form with no NameValuePair inputs, the same shape as getSoundInfo and
            // the other check methods.
            ApiHandler.execute(320, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag, "checkHeadset(): IllegalCallbackArgumentException", e);
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag, "checkHeadset(): SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "checkHeadset(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "checkHeadset(): unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            // As in every method, the catch-all reports GENERAL_ERROR through the callback before
            // printing the trace.
            e.printStackTrace();
        }
    }
}
