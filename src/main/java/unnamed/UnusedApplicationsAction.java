/*
 * Lists installed applications that have no recorded use, plus the applications in the recent-task
 * list, filtered by the requested application type. performAction fills unusedApps first, because
 * getRecentApps removes each recent package it adds from that list, so no package ends up in both.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.Context;
import android.os.Build;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

import java.util.List;
import java.util.Vector;

public class UnusedApplicationsAction extends Action<ListApplicationsInputs, UnusedApplicationsResults> {
	private Context context;
	private UnusedApplicationsResults results;

	private String logTag = "UnusedApplicationsAction";

	@Override
	public void parseInputValues() throws ParsingActionInputException {
		actionInputs = new ListApplicationsInputs(inputValues);
	}

	@Override
	protected void onCancel() {
	}

	/**
	 * Perform this action
	 * 
	 */
	@Override
	public void performAction() {
		context = DiagnosticsSDK.getContext();
		results = new UnusedApplicationsResults();

		results.unusedApps = getUnusedApps();
		results.recentApps = getRecentApps();

		// Return results to base class
		actionResults = results;
	}

	private Vector<DataRecord> getUnusedApps() {
		Vector<DataRecord> result = new Vector<DataRecord>();

		// Only records whose lastSeen is 0 are kept, and each package is added once even if the
		// helper returns it more than once.
		for (DataRecord app : ProcessesHelper.getInstalledApps(actionInputs.applicationType, false, true, true)) {
			if (app.lastSeen == 0 && !ApplicationsPackagesHelper.containsPackage(result, app)) {
				result.add(app);
			}
		}

		return result;
	}

	private Vector<DataRecord> getRecentApps() {
		Vector<DataRecord> result = new Vector<DataRecord>();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RecentTaskInfo> runningTaskInfo;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// TODO we can use "UsageEvent" API, with a more up to date results
		}

		// Integer.MAX_VALUE asks for every recent task, and RECENT_WITH_EXCLUDED includes the
		// tasks hidden from the recents list.
		runningTaskInfo = am.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_WITH_EXCLUDED);

		for (RecentTaskInfo rti : runningTaskInfo) {
			DataRecord record = new DataRecord();

			String packId = rti.baseIntent.getComponent().getPackageName();

			// application type: 0 keeps all packages, 1 only system packages,
			// 2 only non-system packages
			if (actionInputs.applicationType != 0) {
				if (actionInputs.applicationType != 2
						|| ProcessesHelper.isSystemPackage(packId)) {
					if (actionInputs.applicationType != 1
							|| !ProcessesHelper.isSystemPackage(packId)) {
						continue;
					}
				}
			}

			record.summary = packId;
			record.title = ProcessesHelper.getAppLabel(packId);
			record.note = ProcessesHelper.getPackageVersion(packId);
			// A package that appears in several recent tasks is added only once, and only that
			// first addition removes it from unusedApps.
			if (!ApplicationsPackagesHelper.containsPackage(result, record)) {
				result.add(record);
				if (results.unusedApps != null && results.unusedApps.size() > 0) {
					results.unusedApps = (Vector<DataRecord>) ApplicationsPackagesHelper.removePackage(results.unusedApps,
							record);
				}
			}

		}
		return result;
	}
}
