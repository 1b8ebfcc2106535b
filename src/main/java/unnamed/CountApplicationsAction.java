/*
 * Counts installed applications of the requested type. parseInputValues builds the type inputs,
 * then performAction asks ProcessesHelper for the matching list and stores only its size in a new
 * results object.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class CountApplicationsAction extends Action<ApplicationTypeInputs, ApplicationCountResults> {

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		this.actionInputs = new ApplicationTypeInputs(this.inputValues);
	}

	@Override
	public void performAction() {
    	ApplicationCountResults applicationCountResults = new ApplicationCountResults();
    	applicationCountResults.count = ProcessesHelper.getInstalledApps(actionInputs.applicationType, false, false, true).size();
        actionResults = applicationCountResults;
	}

	@Override
	protected void onCancel() {
	}

	@Override
	protected Long getTimeEstimation() {
		// Constant estimate, returned regardless of input or device.
		return 3000L;
	}

	
}
