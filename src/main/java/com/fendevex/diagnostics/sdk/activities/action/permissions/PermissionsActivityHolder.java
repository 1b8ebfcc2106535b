package com.fendevex.diagnostics.sdk.activities.action.permissions;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.businessComponents.action.device.PermissionsInputs;
import com.fendevex.diagnostics.sdk.receivers.AdminReceiver;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.ArgsHolder;
import unnamed.PermissionManager;
import unnamed.PermissionResultEvent;

/**
 * A holder used for hosting a list of permission requests.
 * The user will be prompted to approve or deny each permission in the list.
 * The request chain will keep running even if a permission has been denied.
 * Once all of the permission requests have been processed, the chain is completed, and a result is send back.
 * The result will aggregate all of the request result.
 */
public class PermissionsActivityHolder extends FragmentActivity {
    /**
     * Permissions actually taken from the intent; finishWithResult also uses them to work out
     * which are still missing.
     */
    private String[] permissions;
    /**
     * If no permissions were given, the event is posted with its default field values.
     */
    private PermissionResultEvent result = new PermissionResultEvent();
    private ArrayList<ArgsHolder> pendingRequests; //hold the list of permission requests

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //extract the permission list from the intent
        readPermissionsFromIntent();

        //build the requests from the permission list
        buildRequests(permissions);

        if (savedInstanceState != null)
        {
            //the chain is already running: drop the requests already sent and wait for the pending result
            int remaining = savedInstanceState.getInt("PendingRequestCount", 0);
            while (pendingRequests != null && pendingRequests.size() > remaining)
            {
                pendingRequests.remove(0);
            }
            return;
        }

        //request the first permission in the list
        requestNextPermission();
    }

    private void readPermissionsFromIntent()
    {
        //try the plain permission array extra
        if (getIntent().getStringArrayExtra("Permissions") != null)
        {
            // The plain string array extra wins over PermissionsInputs when both are present.
            permissions = getIntent().getStringArrayExtra("Permissions");
        }
        //try the PermissionsInputs extra
        else if (getIntent().getParcelableExtra("PermissionsInputs") != null)
        {
            PermissionsInputs inputs = getIntent().getParcelableExtra("PermissionsInputs");
            if (inputs != null && inputs.permissions != null)
            {
                permissions = inputs.permissions;
            }
        }
    }

    /*
        builds the sequential permission request list.
        WRITE_SETTINGS, SYSTEM_ALERT_WINDOW and BIND_DEVICE_ADMIN each get a request of their own,
        all other permissions are grouped into a single request added at the end.
     */
    private void buildRequests(String[] permissions)
    {
        // Null permissions leave pendingRequests null, so requestNextPermission finishes at once.
        if (permissions != null)
        {
            pendingRequests = new ArrayList<>();

            ArrayList<String> group = null;
            for (String permission : permissions)
            {
                // These cannot go through the runtime permission dialog; each needs its own
                // settings screen, so each is queued on its own.
                if (Manifest.permission.WRITE_SETTINGS.equals(permission) ||
                        Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission) ||
                        Manifest.permission.BIND_DEVICE_ADMIN.equals(permission))
                {
                    pendingRequests.add(new ArgsHolder(permission));
                }
                else
                {
                    if (group == null)
                    {
                        group = new ArrayList<>();
                    }
                    group.add(permission);
                }
            }

            //add the rest of the "normal" permissions as group to the pending requests
            if (group != null && group.size() > 0)
            {
                String[] arr = group.toArray(new String[group.size()]);
                // Normal permissions are grouped into one request placed after all the special
                // ones; for example, [CAMERA, WRITE_SETTINGS, SMS] becomes [WRITE_SETTINGS], then
                // [CAMERA, SMS].
                pendingRequests.add(new ArgsHolder(arr));
            }
        }
    }

    //Request the next permission in the sequential list.
    //If the list is empty finish with result
    private void requestNextPermission()
    {
        if (pendingRequests != null && pendingRequests.size() > 0)
        {
            ArgsHolder perms = pendingRequests.remove(0);
            // Only values[0] is checked; this works because special requests always hold exactly
            // one permission.
            if (Manifest.permission.WRITE_SETTINGS.equals(perms.values[0]))
            {
                //special case for write settings
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                        !Settings.System.canWrite(this))
                {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + this.getPackageName()));
                    // Request codes 1 to 3 are never read; every result just continues the chain.
                    startActivityForResult(intent, 1);
                }
                else
                {
                    //keep the chain running
                    requestNextPermission();
                }
            }
            else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(perms.values[0]))
            {
                //special case for overlay
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                        !Settings.canDrawOverlays(this))
                {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + this.getPackageName()));
                    startActivityForResult(intent, 2);

                }
                else
                {
                    //keep the chain running
                    requestNextPermission();
                }
            }
            else if (Manifest.permission.BIND_DEVICE_ADMIN.equals(perms.values[0]))
            {
                //special case for device admin: the system asks the user to activate AdminReceiver
                if (!PermissionManager.getInstance().isGranted(Manifest.permission.BIND_DEVICE_ADMIN))
                {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, AdminReceiver.class));
                    startActivityForResult(intent, 3);
                }
                else
                {
                    //keep the chain running
                    requestNextPermission();
                }
            }
            else
            {
                //normal permission(s) request
                ActivityCompat.requestPermissions(this, perms.values, 1);
            }
        }
        else
        {
            finishWithResult();
        }
    }

    //finish and post the permission results
    private void finishWithResult()
    {
        // calculate result
        if (permissions != null && permissions.length > 0)
        {
            // The result reflects the permissions missing at the end, not each individual
            // response, so a denied permission still counts as missing here.
            String[] missingPermissions = PermissionManager.getInstance().getMissingPermissions(permissions);
            result.allGranted = missingPermissions.length == 0;
            result.missingPermissions = missingPermissions;
        }

        //send result
        EventBus.getDefault().post(result);
        PermissionsActivityHolder.this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("PendingRequestCount", pendingRequests == null ? 0 : pendingRequests.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        //regardless of the response to the permission request, keep running the chain
        requestNextPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //special cases for write settings and overlay
        requestNextPermission();
    }
}
