package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetAlarmClockFormatInput;
import com.fendevex.diagnostics.sdk.api.inputs.validators.DeviceApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.ErrorMessage;
import unnamed.NameValuePair;

/**
 * <p>
 *     APIs for testing various device specific capabilities.
 * </p>
 */
public class DeviceApi {

    /**
     * Used as the log tag in every Bonsai call below, so log lines from this class can be filtered
     * by its simple class name.
     */
    private final String tag = DeviceApi.class.getSimpleName();

    /**
     * <p>
     *     Retrieves device details.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void getDeviceInfo(DiagnosticsCallback callback) {
        // Every public method here follows one pattern. It validates the arguments, then hands off
        // to ApiHandler. Every failure is caught here, so no exception reaches the caller. Results
        // and errors arrive only through the callback.
        try {
            // Validation runs before ApiHandler.execute, so nothing is started for a call that
            // fails validation.
            DeviceApiValidator.validateGetDeviceInfo(callback);
            ApiHandler.execute(170, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"getDeviceInfo(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"getDeviceInfo(): " +
                    "SDKNotInitializedException", e);
            // The not-initialized case reports an ErrorMessage key, while the other failures
            // report an AtomicActivityError tag. Callers telling these apart depend on that
            // difference.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getDeviceInfo(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "getDeviceInfo(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            // This is printed in addition to the Bonsai log entry above, so the trace also reaches
            // standard error.
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Returns a unique id for the device.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void getDeviceUniqueId(DiagnosticsCallback callback) {
        try {
            // Only the callback is validated here, since this call takes no other input.
            DeviceApiValidator.validateGetDeviceUniqueId(callback);
            ApiHandler.execute(4700, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"getDeviceUniqueId(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"getDeviceUniqueId(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getDeviceUniqueId(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "getDeviceUniqueId(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Checks if phone is rooted.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void getRooted(DiagnosticsCallback callback) {
        try {
            // Only the callback is validated here, since this call takes no other input.
            DeviceApiValidator.validateGetRooted(callback);
            ApiHandler.execute(740, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"getRooted(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"getRooted(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getRooted(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "getRooted(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Runs the factory reset.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void factoryReset(DiagnosticsCallback callback) {
        try {
            // Only the callback is validated here, since this call takes no other input. The
            // validator decides whether execution is allowed at all.
            DeviceApiValidator.validateFactoryReset(callback);
            ApiHandler.execute(690, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"factoryReset(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"factoryReset(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "factoryReset(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "factoryReset(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Measures CPU performance.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void getCPUPerformance(DiagnosticsCallback callback) {
        try {
            // Only the callback is validated here, since this call takes no other input.
            DeviceApiValidator.validateGetCPUPerformance(callback);
            ApiHandler.execute(110, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"getCPUPerformance(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"getCPUPerformance(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getCPUPerformance(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "getCPUPerformance(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }

    /**
     * <p>
     *     Retrieves the alarm clock setting.
     * </p>
     *
     * @param callback User's instance of the callback.
     *
     */
    public void getAlarmClock(DiagnosticsCallback callback) {
        try {
            // Only the callback is validated here, since this call takes no other input.
            DeviceApiValidator.validateGetAlarmClock(callback);
            ApiHandler.execute(10060, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"getAlarmClock(): " +
                    "IllegalCallbackArgumentException", e);
            //we don't call the callback since we are unsure to which callback we would make the call
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"getAlarmClock(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "getAlarmClock(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "getAlarmClock(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }


    /**
     * <p>
     *     Sets alarm clock to the specified hour/minute value.
     * </p>
     *
     * @param hour     Alarm hour.
     * @param minute   Alarm minute.
     * @param format   setAlarmClockFormat value.
     * @param callback User's instance of the callback.
     *
     */
    public void setAlarmClock(final int hour, final int minute, final SetAlarmClockFormatInput format, DiagnosticsCallback callback) {
        // The parameters hour and minute are final because the anonymous NameValuePair classes
        // below capture them.
        try {
            // Only format and callback are passed to the validator. hour and minute are forwarded
            // without being range-checked here.
            DeviceApiValidator.validateSetAlarmClock(format, callback);
            // The inputs are passed in this order: hour pair, minute pair, then format.
            ApiHandler.execute(10070, callback,
                    new NameValuePair() {

                @Override
                public String getInputKey() {
                    // This fixed key identifies the hour value among the inputs.
                    return "100700";
                }

                @Override
                public String getInputValue() {
                    // The value is rendered in plain decimal with no padding. For example, hour 7
                    // becomes "7" and hour 23 becomes "23".
                    return String.valueOf(hour);
                }
            }, new NameValuePair() {

                @Override
                public String getInputKey() {
                    // This fixed key identifies the minute value among the inputs.
                    return "100701";
                }

                @Override
                public String getInputValue() {
                    // The value is rendered in plain decimal with no padding. For example, minute
                    // 5 becomes "5", not "05".
                    return String.valueOf(minute);
                }
            }, format);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(tag,"setAlarmClock(): " +
                    "IllegalCallbackArgumentException", e);
        //we don't call the callback since we are unsure to which callback we would make the call
        } catch (IllegalApiInputException e) {
            Bonsai.e(tag,"setAlarmClock(): " +
                    "IllegalApiInputException", e);
            // Invalid input is reported with its own tag, so callers can tell a bad argument apart
            // from a runtime failure.
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        } catch (SDKNotInitializedException e) {
            Bonsai.e(tag,"setAlarmClock(): " +
                    "SDKNotInitializedException", e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(tag, "setAlarmClock(): " +
                    "NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable e) {
            Bonsai.e(tag, "setAlarmClock(): " +
                    "unknown error", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            e.printStackTrace();
        }
    }
}
