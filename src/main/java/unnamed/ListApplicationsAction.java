/*
 * Lists installed applications. parseInputValues reads the type and the disabled-app flag, and
 * performAction passes both to ProcessesHelper. The returned vector goes to a new results object,
 * replacing its empty default.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class ListApplicationsAction extends Action<ListApplicationsInputs, ApplicationListResults> {

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		this.actionInputs = new ListApplicationsInputs(this.inputValues);
	}

	@Override
	public void performAction() {
    	ApplicationListResults applicationListResults = new ApplicationListResults();
    	applicationListResults.applications = ProcessesHelper.getInstalledApps(actionInputs.applicationType, actionInputs.includeDisabled, false, true);
        actionResults = applicationListResults;
	}

	@Override
	protected void onCancel() {
	}

	@Override
	protected Long getTimeEstimation() {
		// Fixed estimate, the same as the count action's.
		return 3000L;
	}

	
}
