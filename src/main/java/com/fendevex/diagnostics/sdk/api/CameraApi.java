/*
 * Exposes camera checks as public entry points. Each one validates the callback with
 * CameraApiValidator, then passes a fixed numeric id to ApiHandler, sometimes with an integer and
 * sometimes with a constant NameValuePair. Front and back variants share one id and one input key
 * and differ only in the value "FRONT" or "BACK". Every failure is caught inside the method. A
 * rejected callback is only logged, while other failures are logged through Bonsai and reported
 * via diagnosticsCallback.onTestError. No method takes a caller-supplied input besides the
 * callback, so there is no IllegalApiInputException handler here.
 */
package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.validators.CameraApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.ErrorMessage;
import unnamed.NameValuePair;

/**
 * <code>CameraApi</code> class implements the camera tests API
 */
public class CameraApi {

	/**
	 * Log tag for every Bonsai.e call here, set once to "CameraApi" and never reassigned.
	 */
	private final String apiName;

	public CameraApi () {
		this.apiName = CameraApi.class.getSimpleName();
	}

	/**
	 * Returns the front-facing camera's photo quality
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void checkFrontCameraQuality(DiagnosticsCallback diagnosticsCallback) {
		try {
			// Validation runs first; if it throws, execute is skipped and the matching catch below
			// handles the exception.
			CameraApiValidator.validateCheckFrontCameraQuality(diagnosticsCallback);
			// Passes the integer 1 between the callback and the pair; checkBackCameraQuality sends
			// the same id 250, the same 1 and the same key, so only the value below tells the two
			// requests apart.
			ApiHandler.execute(250, diagnosticsCallback,
				1,
				new NameValuePair() {
					@Override
					public String getInputKey() {
						return "2501";
					}

					@Override
					public String getInputValue() {
						// The only literal that differs from checkBackCameraQuality.
						return "FRONT";
					}
				});
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			// Only logged: no onTestError is sent when the callback itself was rejected.
			Bonsai.e(this.apiName, "checkFrontCameraQuality(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "checkFrontCameraQuality(): SDKNotInitializedException", sdkException);
			// Reports an ErrorMessage key, while the remaining handlers report AtomicActivityError
			// tags.
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			// Must precede the Throwable catch because it is a subtype; the caller sees the same
			// GENERAL_ERROR either way, and only the log text differs.
			Bonsai.e(this.apiName, "checkFrontCameraQuality(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			// Throwable also covers Errors, so nothing escapes this method to the caller.
			Bonsai.e(this.apiName, "checkFrontCameraQuality(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the back-facing camera's photo quality
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void checkBackCameraQuality(DiagnosticsCallback diagnosticsCallback) {
		try {
			CameraApiValidator.validateCheckBackCameraQuality(diagnosticsCallback);
			// Same id, integer and key as checkFrontCameraQuality, with "BACK" as the value.
			ApiHandler.execute(250, diagnosticsCallback,
				1,
				new NameValuePair() {
					@Override
					public String getInputKey() {
						return "2501";
					}

					@Override
					public String getInputValue() {
						return "BACK";
					}
				});
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "checkBackCameraQuality(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "checkBackCameraQuality(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "checkBackCameraQuality(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "checkBackCameraQuality(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the video recording quality
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void checkVideoQuality(DiagnosticsCallback diagnosticsCallback) {
		try {
			CameraApiValidator.validateCheckVideoQuality(diagnosticsCallback);
			// Passes the id 410 and the integer 3, with no NameValuePair.
			ApiHandler.execute(410, diagnosticsCallback,
				3);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "checkVideoQuality(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "checkVideoQuality(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "checkVideoQuality(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "checkVideoQuality(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Checks the camera flash
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void checkFlash(DiagnosticsCallback diagnosticsCallback) {
		try {
			CameraApiValidator.validateCheckFlash(diagnosticsCallback);
			// Only the id 830 and the callback; no extra arguments.
			ApiHandler.execute(830, diagnosticsCallback);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "checkFlash(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "checkFlash(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "checkFlash(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "checkFlash(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Return the camera's info
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void getCameraInfo(DiagnosticsCallback diagnosticsCallback) {
		try {
			CameraApiValidator.validateGetCameraInfo(diagnosticsCallback);
			// Only the id 2400 and the callback; no extra arguments.
			ApiHandler.execute(2400, diagnosticsCallback);
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "getCameraInfo(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "getCameraInfo(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "getCameraInfo(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "getCameraInfo(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Check functionality of the front-facing camera
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void checkFrontCamera(DiagnosticsCallback diagnosticsCallback) {
		try {
			CameraApiValidator.validateCheckFrontCamera(diagnosticsCallback);
			// Id 2600 is sent without the integer argument that the quality checks pass, and the
			// key here is "26000" rather than "2501".
			ApiHandler.execute(2600, diagnosticsCallback,
				new NameValuePair() {
					@Override
					public String getInputKey() {
						return "26000";
					}

					@Override
					public String getInputValue() {
						return "FRONT";
					}
				});
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "checkFrontCamera(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "checkFrontCamera(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "checkFrontCamera(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "checkFrontCamera(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Check functionality of the back-facing camera
	 *
	 * @param diagnosticsCallback - Callback instance
	 */
	public void checkBackCamera(DiagnosticsCallback diagnosticsCallback) {
		try {
			CameraApiValidator.validateCheckBackCamera(diagnosticsCallback);
			// Same id 2600 and key "26000" as checkFrontCamera.
			ApiHandler.execute(2600, diagnosticsCallback,
				new NameValuePair() {
					@Override
					public String getInputKey() {
						return "26000";
					}

					@Override
					public String getInputValue() {
						// Differs from checkFrontCamera only in this value.
						return "BACK";
					}
				});
		} catch (IllegalCallbackArgumentException illegalCallbackArgumentException) {
			Bonsai.e(this.apiName, "checkBackCamera(): IllegalCallbackArgumentException", illegalCallbackArgumentException);
		} catch (SDKNotInitializedException sdkException) {
			Bonsai.e(this.apiName, "checkBackCamera(): SDKNotInitializedException", sdkException);
			diagnosticsCallback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException nullPointerException) {
			Bonsai.e(this.apiName, "checkBackCamera(): NullPointerException", nullPointerException);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(this.apiName, "checkBackCamera(): unknown error", e);
			diagnosticsCallback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}
}
