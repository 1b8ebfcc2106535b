/*
 * Turns the system input method service's lists into package names: those of every installed input
 * method, of only the enabled ones, or of the one set as default in secure settings. Each method
 * takes its InputMethodManager from the caller.
 */
package unnamed;

import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;

import java.util.ArrayList;

public class InputMethodUtil {

	public static ArrayList<String> getInputMethodPackages(
			InputMethodManager inputMethodManager) {
		ArrayList<String> inputMethodsPackages = new ArrayList<String>();
		for (InputMethodInfo inputMethodInfo : inputMethodManager
				.getInputMethodList()) {
			inputMethodsPackages.add(inputMethodInfo.getPackageName());
		}
		return inputMethodsPackages;
	}

	public static String getDefaultInputMethodPackage(InputMethodManager inputMethodManager) {
		// The default setting holds an input method id, not a package, so it is matched against
		// each enabled method's id; if the setting is unset, getString yields null and no id
		// equals it.
		String currentInputMethodId = Settings.Secure.getString(
				DiagnosticsSDK.getContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		for (InputMethodInfo inputMethodInfo : inputMethodManager
				.getEnabledInputMethodList()) {
			if (inputMethodInfo.getId().equals(currentInputMethodId)) {
				return inputMethodInfo.getPackageName();
			}
		}
		// Null means that no enabled method's id matched the default setting.
		return null;
	}
	
	public static ArrayList<String> getEnabledInputMethodPackages(
			InputMethodManager inputMethodManager) {
		ArrayList<String> inputMethodsPackages = new ArrayList<String>();
		for (InputMethodInfo inputMethodInfo : inputMethodManager
				.getEnabledInputMethodList()) {
			inputMethodsPackages.add(inputMethodInfo.getPackageName());
		}
		return inputMethodsPackages;
	}

}
