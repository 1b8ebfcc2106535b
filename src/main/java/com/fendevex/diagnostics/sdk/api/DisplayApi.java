package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetBrightnessLevelInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetBrightnessModeInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetScreenOffTimeoutInput;
import com.fendevex.diagnostics.sdk.api.inputs.validators.DisplayApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.ErrorMessage;

/**
 * <p>
 *     APIs for testing various display specific capabilities.
 * </p>
 */
public class DisplayApi {

    /**
     * Used as the log tag for every Bonsai call in this class.
     */
    private final String tag = DisplayApi.class.getSimpleName();

    /**
     * <p>
     *     A method for testing Display information
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void getDisplayInfo(DiagnosticsCallback callback) {
        // This follows the same pattern as the other methods. Validation comes first, then
        // ApiHandler.execute, and every failure is turned into a log entry plus, where possible, a
        // callback error.
        try {
            DisplayApiValidator.validateGetDisplayInfo(callback);
            ApiHandler.execute(1010, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"getDisplayInfo(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"getDisplayInfo(): " +
                    "SDKNotInitializedException", e);
            // This reports an ErrorMessage key, unlike the AtomicActivityError tags used for the
            // other failures.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag,"getDisplayInfo(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag,"getDisplayInfo(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            // This is printed in addition to the Bonsai log entry, so the trace also goes to
            // standard error.
            e.printStackTrace();
        }
    }


    /**
     * <p>
     *     Tests for pixelation in the display.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void checkPixelation(DiagnosticsCallback callback) {
        try {
            DisplayApiValidator.validateCheckPixelation(callback);
            // This call differs from the others in this class by passing an extra integer
            // argument, 3, to ApiHandler.execute after the callback.
            ApiHandler.execute(360, callback, 3);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"checkPixelation(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"checkPixelation(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag,"checkPixelation(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag,"checkPixelation(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Sets device brightness to a specific level.
     * </p>
     *
     * @param setBrightnessLevelInput    Value used to set screen brightness level.
     * @param callback  User's instance of the callback.
     *
     */
    public void setBrightnessLevel(SetBrightnessLevelInput setBrightnessLevelInput, DiagnosticsCallback callback) {
        try {
            // Both the input object and the callback are checked before anything runs.
            DisplayApiValidator.validateSetBrightnessLevel(setBrightnessLevelInput, callback);
            // The input object is forwarded unchanged after validation.
            ApiHandler.execute(1030, callback, setBrightnessLevelInput);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"setBrightnessLevel(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"setBrightnessLevel(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag,"setBrightnessLevel(): " +
                    "IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag,"setBrightnessLevel(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag,"setBrightnessLevel(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Sets the screen brightness mode.
     * </p>
     *
     * @param setBrightnessModeInput value used to set screen brightness mode.
     * @param callback   User's instance of the callback.
     *
     */
    public void setBrightnessMode(SetBrightnessModeInput setBrightnessModeInput, DiagnosticsCallback callback) {
        try {
            // Both the mode input and the callback are checked before anything runs.
            DisplayApiValidator.validateSetBrightnessMode(setBrightnessModeInput, callback);
            // The mode input is forwarded unchanged after validation.
            ApiHandler.execute(1020, callback, setBrightnessModeInput);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"setBrightnessMode(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"setBrightnessMode(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            // This branch handles a mode input rejected by the validator. It is reported to the
            // callback as INVALID_API_INPUT.
            Bonsai.e(tag,"setBrightnessMode(): " +
                    "IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag,"setBrightnessMode(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag,"setBrightnessMode(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Sets the screen off timeout.
     * </p>
     *
     * @param setScreenOffTimeoutInput value used to set screen off timeout parameters.
     * @param callback       User's instance of the callback.
     *
     */
    public void setScreenOffTimeout(SetScreenOffTimeoutInput setScreenOffTimeoutInput, DiagnosticsCallback callback) {
        try {
            // Both the timeout input and the callback are checked before anything runs.
            DisplayApiValidator.validateSetScreenOffTimeout(setScreenOffTimeoutInput, callback);
            // The timeout input is forwarded unchanged after validation.
            ApiHandler.execute(1040, callback, setScreenOffTimeoutInput);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"setScreenOffTimeout(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"setScreenOffTimeout(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            // This branch handles a timeout input rejected by the validator. It is reported to the
            // callback as INVALID_API_INPUT.
            Bonsai.e(tag,"setScreenOffTimeout(): " +
                    "IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag,"setScreenOffTimeout(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag,"setScreenOffTimeout(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Returns if the Inverted colors mode setting is enabled on the device or not.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void getInvertedColorsMode(DiagnosticsCallback callback) {
        try {
            // Only the callback is passed to the validator, because this call takes no input
            // object.
            DisplayApiValidator.validateGetInvertedColorsMode(callback);
            ApiHandler.execute(10120, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"getInvertedColorsMode(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"getInvertedColorsMode(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag,"getInvertedColorsMode(): " +
                    "IllegalApiInputException", e);
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (NullPointerException e) {
            Bonsai.e(tag,"getInvertedColorsMode(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag,"getInvertedColorsMode(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Checks the display contrast.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void checkContrast(DiagnosticsCallback callback) {
        try {
            // Only the callback is validated here, since the check takes no input.
            DisplayApiValidator.validateCheckContrast(callback);
            // Unlike checkPixelation, this call passes no extra argument after the callback.
            ApiHandler.execute(370, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"checkContrast(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"checkContrast(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag,"checkContrast(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag,"checkContrast(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Checks the display brightness.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void checkBrightness(DiagnosticsCallback callback) {
        try {
            // Only the callback is validated here, since the check takes no input.
            DisplayApiValidator.validateCheckBrightness(callback);
            // Unlike checkPixelation, this call passes no extra argument after the callback.
            ApiHandler.execute(380, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"checkBrightness(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"checkBrightness(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag,"checkBrightness(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag,"checkBrightness(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }
}
