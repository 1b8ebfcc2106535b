package unnamed;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;

/**
 * Wipes the device back to its factory state. The app must be an active device admin through its
 * AdminReceiver; the permission check asks the user for that first (see PermissionManager).
 */
public class FactoryResetAction extends Action<Object, FactoryResetResults> {

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.BIND_DEVICE_ADMIN};
    }

    @Override
    protected void performAction() throws Exception {
        DevicePolicyManager dpm = (DevicePolicyManager) DiagnosticsSDK.getContext()
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        dpm.wipeData(0);
        actionResults = new FactoryResetResults();
    }

    @Override
    protected void onCancel() {

    }
}
