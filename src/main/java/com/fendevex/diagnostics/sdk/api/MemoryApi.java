/*
 * Forwards a memory information request to ApiHandler after MemoryApiValidator checks the
 * callback. Every Throwable from that path is logged and, unless the callback itself was rejected,
 * reported through onTestError on that same callback. The method returns nothing, so results reach
 * the caller only through the callback.
 */
package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.validators.MemoryApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.ErrorMessage;

public class MemoryApi {

    private final String TAG = MemoryApi.class.getSimpleName();

    /**
     * get System's memory information
     * @param callback callback notified of the result
     * */
    public void getMemoryInfo(DiagnosticsCallback callback) {
        try {
            MemoryApiValidator.validateGetMemoryInfo(callback);
            ApiHandler.execute(140, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "getMemoryInfo(): IllegalCallbackArgumentException",e);
            // Returns without calling the callback, so only the log records this failure.
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "getMemoryInfo(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "getMemoryInfo(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t) {
            Bonsai.e(TAG, "getMemoryInfo(): unknown error", t);
            // Unexpected errors share the general error tag with NullPointerException, leaving the
            // log and the stack trace as the only way to tell them apart.
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }

    }
}
