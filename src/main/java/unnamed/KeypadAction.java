/*
 * Gathers information about the device's input methods. It gets the InputMethodManager from the
 * SDK context and uses InputMethodUtil to fill KeypadResults with the default input method
 * package, all input method packages and the enabled ones. If the service is unavailable, the
 * results are still stored, with all three fields left null.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;

public class KeypadAction extends Action<Object, KeypadResults>
{
	private final String actionName = "KeypadAction";
	
	@Override
	protected void performAction() throws Exception
	{
		KeypadResults results = new KeypadResults();
		
		Context context = DiagnosticsSDK.getContext();
		InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null)
		{
			results.inputMethod = InputMethodUtil.getDefaultInputMethodPackage(inputMethodManager);
			results.keypadNames = InputMethodUtil.getInputMethodPackages(inputMethodManager);
			results.keypadIds = InputMethodUtil.getEnabledInputMethodPackages(inputMethodManager);
		}
		
		actionResults = results;
	}
	
	@Override
	protected void onCancel()
	{
	}

	@Override
	protected Long getTimeEstimation()
	{
		// The estimate is 100, a short query with no user interaction.
		return Long.valueOf(100);
	}	
}
