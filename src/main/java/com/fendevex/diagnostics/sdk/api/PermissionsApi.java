package com.fendevex.diagnostics.sdk.api;

import android.annotation.TargetApi;
import android.os.Build;

import com.fendevex.diagnostics.sdk.DiagnosticsCallback;
import com.fendevex.diagnostics.sdk.api.inputs.PermissionInput;

import unnamed.PermissionManager;

/**
 * Permission requests go through ApiHandler; the status check reads PermissionManager directly,
 * without validation or exception handling.
 */
public class PermissionsApi {

    /**
     * Requests the given permissions from the system.
     * @param callback callback notified of the result
     * @param permissionInputs Array of permissions in order to request
     * */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(DiagnosticsCallback callback,final PermissionInput ... permissionInputs) {
        // The varargs array goes to ApiHandler as given; nothing here validates the callback or
        // the inputs.
        ApiHandler.execute(6600, callback, permissionInputs);
    }

    /**
     * Check if a permission is granted or not
     * @param permissionInput permission for check status
     * @return True in case of a permission is already granted. otherwise returning false
     *
     * */
    public boolean isPermissionGranted(PermissionInput permissionInput) {
        // PERMISSION_ALL is true only if every entry in REQUIRED_PERMISSIONS is granted, and it
        // stops at the first missing one.
        if(PermissionInput.PERMISSION_ALL.equals(permissionInput)) {
            for(final String permission : PermissionManager.REQUIRED_PERMISSIONS) {
                if(!PermissionManager.getInstance().isGranted(permission)) {
                    return false;
                }
            }
            return true;
        } else {
            // A null input throws NullPointerException from name(); the lookup goes by the enum
            // constant's name.
            return PermissionManager.getInstance().isGranted(PermissionManager.PERMISSION_NAMES.get(permissionInput.name()));
        }
    }
}
