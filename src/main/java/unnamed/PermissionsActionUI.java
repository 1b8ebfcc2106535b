/*
 * Runs a permissions check through a screen. PermissionsInputs parsed from the input values go to
 * PermissionsActivityHolder as an intent extra, and the action waits on the default EventBus for a
 * PermissionResultEvent, which it submits as the result. It registers in initializeAction and
 * unregisters in onFinishAction, so events arrive only between the two calls.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.permissions.PermissionsActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.device.PermissionsInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

import de.greenrobot.event.EventBus;

public class PermissionsActionUI extends ActionUI<PermissionsInputs, PermissionResultEvent> {

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new PermissionsInputs(inputValues);
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return PermissionsActivityHolder.class;
    }

    @Override
    public void onEvent(PermissionResultEvent event) {
        // EventBus delivers by parameter type, so every PermissionResultEvent posted while
        // registered is submitted.
        submitResults(event);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // Registered after the base setup, so if super.initializeAction throws, nothing is left
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Intent getIntentPayload() {
        Intent intent = new Intent();
        // The receiving screen has to read the extra under this same key.
        intent.putExtra("PermissionsInputs", actionInputs);
        return intent;
    }

    @Override
    protected void cancelAction() {

    }
}
