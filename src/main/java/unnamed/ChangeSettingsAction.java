/*
 * Applies each name/value pair from the parsed input to the device settings through SettingsHelper
 * and collects the pairs whose update failed. parseInputValues builds the inputs first, and
 * performAction reads them afterwards. performAction stores a ChangeSettingsResults carrying the
 * failures as the action result.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import java.util.Enumeration;

public class ChangeSettingsAction extends Action<ChangeSettingsInputs, ChangeSettingsResults> {
	@Override
	public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
		super.preActionChecks();
	}

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		this.actionInputs = new ChangeSettingsInputs(inputValues);
	}

	@Override
	protected void onCancel() {

	}

	@Override
	protected void performAction() throws Exception {
		ChangeSettingsResults result = new ChangeSettingsResults();

		// Hashtable enumeration order is unspecified, so settings are applied in no fixed order.
		// An empty table gives a result with no failures.
		Enumeration<String> settings = this.actionInputs.settings.keys();
		while (settings.hasMoreElements()) {
			String key = settings.nextElement();
			String value = this.actionInputs.settings.get(key);
			Bonsai.i("ChangeSettingsAction", "performAction() - try to update setting: " + key + " with value: " + value);
			boolean hasSucceeded = SettingsHelper.putSettingValue(key, value);
			// On a false return the pair is kept in notUpdatedSettings. The output later lists
			// only its name.
			if (!hasSucceeded) {
				Bonsai.i("ChangeSettingsAction", "performAction() - setting: " + key + " was not updated");
				result.notUpdatedSettings.put(key, value);
			}
		}
		this.actionResults = result;

	}
}
