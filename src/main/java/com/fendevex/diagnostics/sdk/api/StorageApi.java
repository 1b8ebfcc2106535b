package com.fendevex.diagnostics.sdk.api;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.validators.StorageApiValidator;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.IllegalCallbackArgumentException;
import com.fendevex.diagnostics.sdk.businessComponents.exceptions.SDKNotInitializedException;
import com.dordefen.bonsai.Bonsai;

import unnamed.NameValuePair;
import unnamed.ErrorMessage;

/**
 * Storage related APIs.
 */
public class StorageApi {

	private final String logTag = "StorageApi";

	/**
	 * Use this API to get storage info.
	 * <p/>
	 * Input keys:
	 * <ul>
	 * <li> No required or optional input keys.
	 * </ul>
	 *
	 * @param callback the Diagnostics Callback to get the result
	 */
	public void getStorageInfo(DiagnosticsCallback callback) {
		try {
			// The validator runs first so an invalid callback is caught before any work is
			// dispatched; 150 selects the storage-info activity.
			StorageApiValidator.validateGetStorageInfo(callback);
			ApiHandler.execute(150, callback);
		} catch (IllegalCallbackArgumentException e) {
			// Only logged, with no callback notice, because the callback itself was rejected and
			// cannot be relied on to report the error.
			Bonsai.e(logTag, "getStorageInfo(): IllegalCallbackArgumentException", e);
		} catch (SDKNotInitializedException e) {
			Bonsai.e(logTag, "getStorageInfo(): SDKNotInitializedException", e);
			// Reports the SDK_NOT_INITIALIZED key so callers can tell this case from a general
			// failure.
			callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException e) {
			Bonsai.e(logTag, "getStorageInfo(): NullPointerException", e);
			// If the callback itself is null this call throws again and escapes the method.
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			// Last resort: every other failure is reported as GENERAL_ERROR instead of propagating
			// to the caller.
			Bonsai.e(logTag, "getStorageInfo(): unknown error", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Use this API to clear cache. No input keys are required.
	 *
	 * @param callback the Diagnostics Callback
	 */
	public void clearCache(DiagnosticsCallback callback) {
		try {
			StorageApiValidator.validateClearCache(callback);
			// 2000 here is an activity id, unrelated to the input key "2000" used for the storage
			// performance test.
			ApiHandler.execute(2000, callback);
		} catch (IllegalCallbackArgumentException e) {
			Bonsai.e(logTag, "clearCache(): IllegalCallbackArgumentException", e);
		} catch (SDKNotInitializedException e) {
			Bonsai.e(logTag, "clearCache(): SDKNotInitializedException", e);
			callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException e) {
			Bonsai.e(logTag, "clearCache(): NullPointerException", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(logTag, "clearCache(): unknown error", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * Use this API to measure the performance of the phone's external storage.
	 * <p/>
	 * Input keys passed:
	 * <ul>
	 * <li> 2000 - 48
	 * <li> 2007 - 16
	 * <li> 2008 - false
	 * </ul>
	 *
	 * @param callback the Diagnostics Callback to get the result
	 */
	public void getExternalStoragePerformance(DiagnosticsCallback callback) {
		try {
			StorageApiValidator.validateGetExternalStoragePerformance(callback);

			// Values are sent as strings; "48" and "16" are fixed, so callers cannot tune this
			// test.
			NameValuePair bytesUsedToTest = new NameValuePair() {
				@Override
				public String getInputKey() {
					return "2000";
				}

				@Override
				public String getInputValue() {
					return String.valueOf("48");
				}
			};

			NameValuePair numberOfIterationsForTest = new NameValuePair() {
				@Override
				public String getInputKey() {
					return "2007";
				}

				@Override
				public String getInputValue() {
					return String.valueOf("16");
				}
			};

			NameValuePair isRandomTest = new NameValuePair() {
				@Override
				public String getInputKey() {
					return "2008";
				}

				@Override
				public String getInputValue() {
					// String.valueOf(false) gives "false", the same text the airplane-mode input
					// sends as a literal.
					return String.valueOf(false);
				}
			};

			// The three pairs are passed after the callback as separate inputs for activity 200.
			ApiHandler.execute(200
					, callback
					, bytesUsedToTest
					, numberOfIterationsForTest
					, isRandomTest);
		} catch (IllegalCallbackArgumentException e) {
			Bonsai.e(logTag, "getExternalStoragePerformance(): IllegalCallbackArgumentException", e);
		} catch (SDKNotInitializedException e) {
			Bonsai.e(logTag, "getExternalStoragePerformance(): SDKNotInitializedException", e);
			callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException e) {
			Bonsai.e(logTag, "getExternalStoragePerformance(): NullPointerException", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(logTag, "getExternalStoragePerformance(): unknown error", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}

	/**
	 * This API retrieves the removable storage info.
	 * <p/>
	 * Input keys:
	 * <ul>
	 * <li> No required or optional input keys.
	 * </ul>
	 *
	 * @param callback the Diagnostics Callback to get the result
	 */
	public void getRemovableStorage(DiagnosticsCallback callback) {
		try {
			StorageApiValidator.validateGetRemovableStorage(callback);
			// 10140 selects the removable-storage activity; it takes no inputs.
			ApiHandler.execute(10140, callback);
		} catch (IllegalCallbackArgumentException e) {
			Bonsai.e(logTag, "getRemovableStorage(): IllegalCallbackArgumentException", e);
		} catch (SDKNotInitializedException e) {
			Bonsai.e(logTag, "getRemovableStorage(): SDKNotInitializedException", e);
			callback.onTestError(ErrorMessage.SDK_NOT_INITIALIZED.getKey());
		} catch (NullPointerException e) {
			Bonsai.e(logTag, "getRemovableStorage(): NullPointerException", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
		} catch (Throwable e) {
			Bonsai.e(logTag, "getRemovableStorage(): unknown error", e);
			callback.onTestError(AtomicActivityError.GENERAL_ERROR.getTag());
			e.printStackTrace();
		}
	}
}
