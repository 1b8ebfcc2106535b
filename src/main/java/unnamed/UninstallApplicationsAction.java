/*
 * Prepares an application-uninstall action that runs on its own screen. It sorts the requested
 * package names, sends the filtered inputs to the screen in an Intent, and waits for results
 * posted back over EventBus. initializeAction registers this object on the default bus and
 * onFinishAction unregisters it, so onEvent can receive results only between those two calls.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.application.UninstallApplicationsActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.applications.UninstallApplicationsInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class UninstallApplicationsAction extends ActionUI<UninstallApplicationsInputs, UninstallApplicationsResults> {

	private String logTag = "UninstallApplicationAction";

	@Override
	public Class<? extends FragmentActivity> getScreen() {
		return UninstallApplicationsActionActivityHolder.class;
	}

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		actionInputs = new UninstallApplicationsInputs(inputValues);
	}

	@Override
	protected void initializeAction() throws Exception {
		super.initializeAction();

		// Packages that are not installed go to systemPackages, and installed ones that are
		// allowed go to keepPackages. For example, with a not installed, b installed and allowed,
		// and c installed, packageNames ends as {c}. Removal waits until after the loop, because
		// removing from packageNames while iterating over it would throw.
		for (String packageName : actionInputs.packageNames) {

			if (!ProcessesHelper.isPackageInstalled(packageName)) {
				actionInputs.systemPackages.add(packageName);
			} else {
				// if the allowed packages is already installed, add the package
				// to "keep packages" list to skip some logic:
				if (ApplicationsPackagesHelper.isAllowedPackage(packageName)) {
					actionInputs.keepPackages.add(packageName);
				}
			}
		}

		// package names - keep only packages that we will uninstall
		actionInputs.packageNames.removeAll(actionInputs.systemPackages);
		actionInputs.packageNames.removeAll(actionInputs.keepPackages);

		EventBus.getDefault().register(this);

	}

	@Override
	public void onFinishAction() {
		Bonsai.d(logTag, "onFinishAction");
		EventBus.getDefault().unregister(this);
	}

	// receive from UI (async)
	@Override
	public void onEvent(UninstallApplicationsResults results) {
		Bonsai.d(logTag, results.toString());
		// Results come from the screen through the bus and are handed to the base class unchanged.
		submitResults(results);
	}

	// send to UI
	@Override
	public Intent getIntentPayload() {
		Intent intent = new Intent();
		intent.putExtra("UninstallApplicationInputs", actionInputs);
		return intent;
	}

	@Override
	protected void cancelAction() {
		Bonsai.d(logTag, "cancelAction");
	}

	@Override
	protected Long getTimeEstimation() {
		// 30 seconds
		return 30000l;
	}

}
