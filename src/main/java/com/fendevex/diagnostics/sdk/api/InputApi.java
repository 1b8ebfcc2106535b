/*
 * Forwards input tests and queries to ApiHandler. Each public method first checks its arguments
 * with an InputApiValidator method, then passes a fixed numeric id, the caller's callback and, for
 * some, an extra argument or a flow object. Nothing is returned, so results and errors reach the
 * caller only through the DiagnosticsCallback. Every Throwable raised by validation or dispatch is
 * caught. A rejected callback is only logged, and other failures are reported through onTestError
 * with an error key or tag. No state is kept beyond the log tag, so calls need no particular
 * order.
 */
package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.validators.InputApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.ErrorMessage;
import unnamed.KeyboardActionFlow;
import unnamed.NameValuePair;

public class InputApi {

    /**
     * Log tag, resolved once per instance to "InputApi" from the class's simple name.
     */
    private final String TAG = InputApi.class.getSimpleName();

    /**
     * Runs the touch grid test.
     * @param callback callback notified of the test result
     * */
    public void checkTouchGrid(DiagnosticsCallback callback) {
        try {
            // Validation comes first, so any exception it throws skips ApiHandler.execute and
            // lands in one of the catch clauses below.
            InputApiValidator.validateCheckTouchGrid(callback);
            // Passes the id, the callback and a trailing 0 to the three-argument execute.
            ApiHandler.execute(3600, callback, 0);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "checkTouchGrid(): IllegalCallbackArgumentException",e);
            // Unlike the other branches, this one never calls the callback, so the failure leaves
            // only a log entry.
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "checkTouchGrid(): SDKNotInitializedException",e);
            // Not-initialized failures use an ErrorMessage key, while the branches below use
            // AtomicActivityError tags, so onTestError receives values from two different sources.
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "checkTouchGrid(): NullPointerException", e);
            // NullPointerException must be caught before Throwable because Java rejects a catch
            // for a subtype after its supertype. Both branches report the same general error tag,
            // but only the Throwable branch also prints the stack trace.
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch(Throwable t) {
            Bonsai.e(TAG, "checkTouchGrid(): unknown error",t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }
    }

    /**
     * Runs the typing test.
     * @param text input value passed to the test
     * @param callback callback notified of the test result
     * */
    public void checkTyping(String text, DiagnosticsCallback callback){
        try {
            // Checks the text as well as the callback. The IllegalApiInputException clause below
            // appears only in this method, the one that takes a caller value besides the callback.
            InputApiValidator.validateCheckTyping(text, callback);
            // The text is wrapped in an anonymous NameValuePair that pairs it with a fixed key.
            // Because the anonymous class captures the text parameter, that parameter must stay
            // effectively final.
            ApiHandler.execute(920, callback, new NameValuePair() {
                @Override
                public String getInputKey() {
                    // Returns the same literal key on every call; only the value varies with the
                    // caller's text.
                    return "9200";
                }

                @Override
                public String getInputValue() {
                    return text;
                }
            });
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "checkTyping(): IllegalCallbackArgumentException",e);
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "checkTyping(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch(IllegalApiInputException e) {
            Bonsai.e(TAG, "checkTyping(): IllegalApiInputException",e);
            // Invalid input gets the INVALID_API_INPUT tag, which callers can tell apart from the
            // general error tag used for unexpected failures.
            callback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
        }
        catch (NullPointerException e) {
            Bonsai.e(TAG, "checkTyping(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch(Throwable t) {
            Bonsai.e(TAG, "checkTyping(): unknown error",t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }

    }

    /**
     * Runs the keyboard/touch buttons test flow.
     * @param callback callback notified of the test result
     * */
    public void checkButtons(DiagnosticsCallback callback){
        try {
            InputApiValidator.validateCheckButtons(callback);
            // Uses executeFlow instead of execute and constructs a new KeyboardActionFlow on every
            // call.
            ApiHandler.executeFlow(20000, callback, new KeyboardActionFlow());
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "checkButtons(): IllegalCallbackArgumentException",e);
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "checkButtons(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "checkButtons(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch(Throwable t) {
            Bonsai.e(TAG, "checkButtons(): unknown error",t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }

    }

    /**
     * Gets input method information.
     * */
    public void getInputMethodInfo(DiagnosticsCallback callback){
        try {
            InputApiValidator.validateGetInputMethodInfo(callback);
            // Passes only the id and the callback, without the trailing 0 used by checkTouchGrid
            // and checkMultiTouch.
            ApiHandler.execute(350, callback);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "getInputMethodInfo(): IllegalCallbackArgumentException",e);
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "getInputMethodInfo(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "getInputMethodInfo(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t) {
            Bonsai.e(TAG, "getInputMethodInfo(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }

    }

    /**
     * Sets the input method.
     * */
    public void setInputMethod(DiagnosticsCallback callback){
        try {
            // Checks the callback with the same validator as getInputMethodInfo, so any rule it
            // enforces applies to both methods.
            InputApiValidator.validateGetInputMethodInfo(callback);
            ApiHandler.execute(10050, callback);
        } catch (IllegalCallbackArgumentException e) {
            // Every log message in this method carries the getInputMethodInfo() prefix, so its
            // entries are indistinguishable from that method's in the log.
            Bonsai.e(TAG, "getInputMethodInfo(): IllegalCallbackArgumentException",e);
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "getInputMethodInfo(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "getInputMethodInfo(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch (Throwable t) {
            Bonsai.e(TAG, "getInputMethodInfo(): unknown error", t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }

    }

    /**
     * Runs the multi touch test.
     * @param callback callback notified of the test result
     * */
    public void checkMultiTouch(DiagnosticsCallback callback) {
        try {
            InputApiValidator.validateCheckMultiTouch(callback);
            ApiHandler.execute(6300, callback, 0);
        } catch (IllegalCallbackArgumentException e) {
            Bonsai.e(TAG, "checkMultiTouch(): IllegalCallbackArgumentException",e);
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e(TAG, "checkMultiTouch(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e(TAG, "checkMultiTouch(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch(Throwable t) {
            Bonsai.e(TAG, "checkMultiTouch(): unknown error",t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }

    }

    /**
     * Runs the keyboard backlight test.
     * @param callback callback notified of the test result
     * */
    public void checkBacklightKeyboard(DiagnosticsCallback callback) {
        try {
            InputApiValidator.validateCheckBacklightKeyboard(callback);
            ApiHandler.execute(5900, callback);
        } catch (IllegalCallbackArgumentException e) {
            // This method logs under a literal tag rather than TAG, so its entries do not appear
            // under InputApi.
            Bonsai.e("DisplayApi", "checkBacklightKeyboard(): IllegalCallbackArgumentException",e);
            return;
        } catch(SDKNotInitializedException e) {
            Bonsai.e("DisplayApi", "checkBacklightKeyboard(): SDKNotInitializedException",e);
            callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
        } catch (NullPointerException e) {
            Bonsai.e("DisplayApi", "checkBacklightKeyboard(): NullPointerException", e);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
        } catch(Throwable t) {
            Bonsai.e("DisplayApi", "checkBacklightKeyboard(): unknown error",t);
            callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
            t.printStackTrace();
        }
    }
}
