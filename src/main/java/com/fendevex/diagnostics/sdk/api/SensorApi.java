/*
 * Forwards sensor tests and a sensor information query to ApiHandler, each after its own
 * SensorApiValidator check of the callback. Every method follows the same path: validate, dispatch
 * a fixed numeric id with the callback, then map any Throwable to a Bonsai log entry. Unless the
 * callback itself was rejected, that failure is also reported through an onTestError call carrying
 * an error key or tag. No state is shared apart from the log tag, and results come back only
 * through the callback.
 */
package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.validators.SensorApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.ErrorMessage;

public class SensorApi {

    /**
     * Log tag resolved to "SensorApi" from the class's simple name and used in every catch branch
     * of this class.
     */
    private final String TAG = SensorApi.class.getSimpleName();

    /**
     * Runs the motion sensors test.
     **/
    public void checkMotionSensors(DiagnosticsCallback callback) {
        try {
            SensorApiValidator.validateCheckMotionSensors(callback);
            // Uses the two-argument execute, while checkPositionSensors adds a trailing 0.
            ApiHandler.execute(1600, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "checkMotionSensors(): IllegalCallbackArgumentException",e);
            // Returns without touching the callback, whereas every other branch reports through
            // it.
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "checkMotionSensors(): SDKNotInitializedException",e);
            // Not-initialized failures are reported with an ErrorMessage key instead of an
            // AtomicActivityError tag.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "checkMotionSensors(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t) {
            Bonsai.e(TAG, "checkMotionSensors(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }

    }

    /**
     * Runs the position sensors test.
     * @param callback callback notified of the test result
     **/
    public void checkPositionSensors(DiagnosticsCallback callback) {
        try {
            SensorApiValidator.validateCheckPositionSensors(callback);
            ApiHandler.execute(580, callback, 0);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "checkPositionSensors(): IllegalCallbackArgumentException",e);
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "checkPositionSensors(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "checkPositionSensors(): NullPointerException", e);
            // Caught ahead of Throwable, as Java requires for a subtype. The result is the same
            // general error tag, but without the stack trace print.
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t) {
            Bonsai.e(TAG, "checkPositionSensors(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }

    }

    /**
     * Gets sensors information.
     */
    public void getSensorsInfo(DiagnosticsCallback callback) {
        try {
            SensorApiValidator.validateGetSensorsInfo(callback);
            ApiHandler.execute(960, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "getSensorsInfo(): IllegalCallbackArgumentException",e);
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "getSensorsInfo(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "getSensorsInfo(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch(Throwable t) {
            Bonsai.e(TAG, "getSensorsInfo(): unknown error",t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            // Prints the stack trace to standard error as well as logging it through Bonsai.
            t.printStackTrace();
        }

    }
}
