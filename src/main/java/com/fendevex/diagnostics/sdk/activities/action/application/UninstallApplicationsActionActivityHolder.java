/*
 * Asks the system to uninstall each requested package and reports the outcome of each one.
 * onCreate opens one uninstall dialog per package. Each returned dialog raises resultCount. When
 * every dialog has returned, or the timer fires first, checkForSuccessfulUninstall records which
 * packages remain installed. stopTimer then posts the results on the default EventBus and finishes
 * the activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.application;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolderScheduled;
import com.fendevex.diagnostics.sdk.businessComponents.action.applications.UninstallApplicationsInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.ProcessesHelper;
import unnamed.UninstallApplicationsResults;

public class UninstallApplicationsActionActivityHolder extends BaseActivityActionUIHolderScheduled {

    private final String tag = "UninstallApplicationsActionActivityHolder";

    private final String PREFIX = "package:";
    /**
     * Every dialog uses the same request code, so returns cannot be told apart and are only
     * counted.
     */
    private final int REQUEST_UNINSTALL = 666;

    private UninstallApplicationsInputs inputs;
    private UninstallApplicationsResults results = new UninstallApplicationsResults();
    /**
     * Counts every return from an uninstall dialog, whatever its result code.
     */
    private int resultCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on inputs having been set through handleIntent; a null inputs here throws.
        deletePackages(inputs.packageNames);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            inputs = intent.getParcelableExtra("UninstallApplicationInputs");
        }
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return UninstallApplicationsResults.class;
    }

    @Override
    public long getTimerDelay() {
        // The timeout comes from the inputs and bounds how long the check waits for the dialogs to
        // return.
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        checkForSuccessfulUninstall();
    }

    @Override
    public void stopTimer() {
        super.stopTimer();

        // Results reach listeners only here, so a check that never ends in stopTimer reports
        // nothing.
        EventBus.getDefault().post(results);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultCount++;
        Bonsai.d(tag, "onActivityResult: " + requestCode + " " + resultCode + ", count= " + resultCount);

        // once every uninstall dialog has returned, check which packages are gone
        if (resultCount == inputs.packageNames.size()) {
            checkForSuccessfulUninstall();
        }
    }

    private void checkForSuccessfulUninstall() {
        Bonsai.d(tag, "in checkForSuccessfulUninstall()");

        // A package still installed after its dialog, for example one the user declined, is marked
        // fail.
        for (String pkg : inputs.packageNames) {
            if (ProcessesHelper.isPackageInstalled(pkg)) {
                results.errors.put(pkg, "fail");
            } else {
                results.errors.put(pkg, "success");
            }
        }

        // System and keep packages are never sent to a dialog, so they are always reported as
        // fail.
        for (String pkg : inputs.systemPackages) {
            results.errors.put(pkg, "fail");
        }

        for (String pkg : inputs.keepPackages) {
            results.errors.put(pkg, "fail");
        }

        stopTimer();
    }

    private void deletePackages(ArrayList<String> packages) {
        Bonsai.d(tag, "in deletePackages()");

        // With an empty list no dialog returns to trigger the count check, so the check runs at
        // once.
        if (!packages.isEmpty()) {
            for (String packageName : packages) {
                Bonsai.d(tag, "deleting packageName=" + packageName);

                Uri packageUri = Uri.parse(PREFIX + packageName);
                Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
                startActivityForResult(intent, REQUEST_UNINSTALL);
            }
        } else {
            checkForSuccessfulUninstall();
        }
    }
}
