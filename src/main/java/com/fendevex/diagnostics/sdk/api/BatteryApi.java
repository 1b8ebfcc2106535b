/*
 * Exposes battery and display operations as public entry points that validate their arguments with
 * BatteryApiValidator, then pass a fixed numeric id, the callback and any inputs to ApiHandler.
 * Every method follows the same pattern. Validation runs first, so a call rejected by the
 * validator never reaches ApiHandler, and every failure is caught inside the method instead of
 * being thrown to the caller. Failures are logged through Bonsai under the class's simple name.
 * Except for a rejected callback, each failure is also reported through
 * diagnosticsCallback.onTestError. The only instance state is the immutable log tag.
 */
package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.SetBrightnessLevelInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetBrightnessModeInput;
import com.fendevex.diagnostics.sdk.api.inputs.SetScreenOffTimeoutInput;
import com.fendevex.diagnostics.sdk.api.inputs.validators.BatteryApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalApiInputException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.BatteryFlow;
import unnamed.ErrorMessage;
import unnamed.NameValuePair;

/**
 * <code>BatteryApi</code> class implements the battery tests API
 */
public class BatteryApi {

	/**
	 * Log tag passed as the first argument to every Bonsai.e call in this class; it is set once at
	 * construction and never reassigned.
	 */
	private final String apiName;

	public BatteryApi () {
		// Resolves to "BatteryApi"; because it reads the class literal rather than getClass(), a
		// subclass instance would still log under this name.
		this.apiName = BatteryApi.class.getSimpleName();
	}

	/**
	 * Return the battery's info
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void getBatteryInfo(DiagnosticsCallback diagnosticsCallback) {
		try {
			// Validation is the first statement, so any exception it throws skips execute below
			// and lands in the matching catch.
			BatteryApiValidator.validateGetBatteryInfo(diagnosticsCallback);
			// Hands only the id 100 and the callback to ApiHandler; the method returns nothing, so
			// any result reaches the caller through the callback.
			ApiHandler.execute(100, diagnosticsCallback);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			// Only logged: unlike the other handlers, this one calls nothing on
			// diagnosticsCallback, so the caller gets no onTestError for a rejected callback.
			Bonsai.e(this.apiName, "getBatteryInfo(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "getBatteryInfo(): SDKNotInitializedException", sdkException);
			// Reports an ErrorMessage key, a different error vocabulary from the
			// AtomicActivityError tags used by the handlers below.
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			// Must come before the Throwable catch, as Java requires for a subtype; both paths
			// send the same GENERAL_ERROR tag and differ only in the log message.
			Bonsai.e(this.apiName, "getBatteryInfo(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "getBatteryInfo(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			// Prints the trace to standard error in addition to the Bonsai log entry above.
			e.printStackTrace();
		}
	}

	/**
	 * Set the device's screen brightness level
	 *
	 * @param setBrightnessLevelInput  - {@link SetBrightnessLevelInput}
	 * @param diagnosticsCallback - Callback instance
	 */
	public void setBrightnessLevel(SetBrightnessLevelInput setBrightnessLevelInput, DiagnosticsCallback diagnosticsCallback) {
		try {
			// The validator receives both the input object and the callback, so a problem with
			// either one stops the call before execute.
			BatteryApiValidator.validateSetBrightnessLevel(setBrightnessLevelInput, diagnosticsCallback);
			// The validated input object goes to ApiHandler as the trailing argument after the id
			// 1030 and the callback.
			ApiHandler.execute(1030, diagnosticsCallback, setBrightnessLevelInput);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "setBrightnessLevel(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "setBrightnessLevel(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (IllegalApiInputException illegalInputException) {
			// Only the setter methods catch IllegalApiInputException; it is reported as
			// INVALID_API_INPUT rather than GENERAL_ERROR, so the caller can tell a rejected input
			// from other failures.
			Bonsai.e(this.apiName, "setBrightnessLevel(): IllegalApiInputException", illegalInputException);
			diagnosticsCallback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "setBrightnessLevel(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "setBrightnessLevel(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Set the device's brightness mode
	 *
	 * @param setBrightnessModeInput  - {@link SetBrightnessModeInput}
	 * @param diagnosticsCallback - Callback instance
	 */
	public void setBrightnessMode(SetBrightnessModeInput setBrightnessModeInput, DiagnosticsCallback diagnosticsCallback) {
		try {
			BatteryApiValidator.validateSetBrightnessMode(setBrightnessModeInput, diagnosticsCallback);
			// Same shape as setBrightnessLevel, with id 1020 and the brightness mode input in
			// place of the level input.
			ApiHandler.execute(1020, diagnosticsCallback, setBrightnessModeInput);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "setBrightnessMode(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "setBrightnessMode(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (IllegalApiInputException illegalInputException) {
			Bonsai.e(this.apiName, "setBrightnessMode(): IllegalApiInputException", illegalInputException);
			diagnosticsCallback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "setBrightnessMode(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "setBrightnessMode(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Set the screen timeout to go off
	 *
	 * @param setScreenOffTimeoutInput  - {@link SetScreenOffTimeoutInput}
	 * @param diagnosticsCallback       - Callback instance
	 */
	public void setScreenOffTimeout(SetScreenOffTimeoutInput setScreenOffTimeoutInput, DiagnosticsCallback diagnosticsCallback) {
		try {
			BatteryApiValidator.validateSetScreenOffTimeout(setScreenOffTimeoutInput, diagnosticsCallback);
			// Same shape as the other setters, with id 1040 and the screen-off timeout input.
			ApiHandler.execute(1040, diagnosticsCallback, setScreenOffTimeoutInput);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "setScreenOffTimeout(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "setScreenOffTimeout(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (IllegalApiInputException illegalInputException) {
			Bonsai.e(this.apiName, "setScreenOffTimeout(): IllegalApiInputException", illegalInputException);
			diagnosticsCallback.onTestError(AtomicActivityError.INVALID_API_INPUT.getTag());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "setScreenOffTimeout(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "setScreenOffTimeout(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Return the battery's charging state
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void getBatteryCharging(DiagnosticsCallback diagnosticsCallback) {
		try {
			BatteryApiValidator.validateGetBatteryCharging(diagnosticsCallback);
			// No input object is involved; ApiHandler receives only the id 5700 and the callback.
			ApiHandler.execute(5700, diagnosticsCallback);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "getBatteryCharging(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "getBatteryCharging(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "getBatteryCharging(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "getBatteryCharging(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Collect information of the applications' battery consumption
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void getBatteryConsumptionApplications(DiagnosticsCallback diagnosticsCallback) {
		try {
			BatteryApiValidator.validateGetBatteryConsumptionApplications(diagnosticsCallback);

			// Fixed key/value inputs for the consumption query
			ApiHandler.execute(4000, diagnosticsCallback,
				new NameValuePair() {
					// Each call builds new anonymous NameValuePair instances that hold no state
					// and return literals, so every request sends identical pairs, key 40001
					// first, then key 40002.
					@Override
					public String getInputKey() { return "40001"; }

					@Override
					public String getInputValue() {
						// Value paired with key "40001"; because it is a constant, callers cannot
						// change it.
						return "3";
					}
				},
				new NameValuePair() {
					@Override
					public String getInputKey() { return "40002"; }

					// Second pair, key "40002" with the constant value "1".
					@Override
					public String getInputValue() { return "1";}
				});
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "getBatteryConsumptionApplications(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "getBatteryConsumptionApplications(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "getBatteryConsumptionApplications(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "getBatteryConsumptionApplications(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Return the battery's health status
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void getBatteryHealth(DiagnosticsCallback diagnosticsCallback) {
		try {
			BatteryApiValidator.validateGetBatteryHealth(diagnosticsCallback);
			// Uses executeFlow instead of execute and passes a fresh BatteryFlow with the id
			// 20010, so no flow object is shared between calls.
			ApiHandler.executeFlow(20010, diagnosticsCallback, new BatteryFlow());
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "getBatteryHealth(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "getBatteryHealth(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "getBatteryHealth(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "getBatteryHealth(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Return whether the battery can be removed or not
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void getRemovableBattery(DiagnosticsCallback diagnosticsCallback) {
		try {
			BatteryApiValidator.validateGetRemovableBattery(diagnosticsCallback);
			// Like getBatteryInfo, only the id 10020 and the callback go to ApiHandler.
			ApiHandler.execute(10020, diagnosticsCallback);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "getRemovableBattery(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "getRemovableBattery(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "getRemovableBattery(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "getRemovableBattery(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}
}
