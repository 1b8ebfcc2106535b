/*
 * Sends telephony setting changes to the SDK. Each method validates the callback, then passes a
 * numeric operation code, and sometimes name/value inputs, to ApiHandler.execute, which reports
 * through the callback. Both methods share one failure policy: a rejected callback is only logged,
 * an uninitialized SDK sends its error key to the callback, and any other exception or error sends
 * the general error tag.
 */
package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.validators.TelephonyApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.NameValuePair;
import unnamed.ErrorMessage;

/**
 * Telephony related APIs.
 */
public class TelephonyApi {

	private final String logTag = "TelephonyApi";

	/**
	 * Set Call Forwarding off. No input keys are required.
	 *
	 * @param callback the Diagnostics Callback
	 */
	public void setCallForwardingOff(DiagnosticsCallback callback) {
		// Validation runs before execute, so a callback it rejects never reaches the handler.
		try {
			TelephonyApiValidator.validateSetCallForwardingOff(callback);
			ApiHandler.execute(1100
					, callback);
		} catch (IllegalCallbackArgumentException e) {
			// Only logged; the callback is not invoked on this path.
			Bonsai.e(logTag, "setCallForwardingOff(): IllegalCallbackArgumentException", e);
		} catch (SDKNotInitializedException e) {
			Bonsai.e(logTag, "setCallForwardingOff(): SDKNotInitializedException", e);
			callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException e) {
			Bonsai.e(logTag, "setCallForwardingOff(): NullPointerException", e);
			// NullPointerException must be caught before Throwable, since Java rejects a subtype
			// catch that follows its supertype; both send the same general error tag.
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(logTag, "setCallForwardingOff(): unknown error", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			// The stack trace is printed as well as logged.
			e.printStackTrace();
		}
	}

	/**
	 * Set Airplane Mode off.
	 * <p/>
	 * Input keys passed:
	 * <ul>
	 * <li> 10800 - false
	 * </ul>
	 *
	 * @param callback the Diagnostics Callback
	 */
	public void setAirplaneModeOff(DiagnosticsCallback callback) {
		try {
			TelephonyApiValidator.validateSetAirplaneModeOff(callback);

			// A single input, key "10800" with the string value "false", is passed alongside
			// operation code 1080.
			NameValuePair isolateAirplaneMode = new NameValuePair() {
				@Override
				public String getInputKey() {
					return "10800";
				}

				@Override
				public String getInputValue() {
					return String.valueOf("false");
				}
			};

			ApiHandler.execute(1080
					, callback
					, isolateAirplaneMode);
		} catch (IllegalCallbackArgumentException e) {
			Bonsai.e(logTag, "setAirplaneModeOff(): IllegalCallbackArgumentException", e);
		} catch (SDKNotInitializedException e) {
			Bonsai.e(logTag, "setAirplaneModeOff(): SDKNotInitializedException", e);
			callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException e) {
			Bonsai.e(logTag, "setAirplaneModeOff(): NullPointerException", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(logTag, "setAirplaneModeOff(): unknown error", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}
}
