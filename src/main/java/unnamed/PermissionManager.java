/*
 * Checks and requests Android runtime and special permissions for the SDK, blocking the calling
 * thread until the user has answered. checkPermissions finds missing permissions through isGranted
 * and calls requestPermissions. That method starts PermissionsActivityHolder from the main thread
 * and waits on the PermissionManager.class monitor; checkPermissions then checks again. The wait
 * ends when an EventBus PermissionResultEvent reaches onEvent, which calls notifyAndUnregister.
 * PERMISSION_NAMES links PermissionInput constant names to manifest permission strings, and
 * toPermissionIndices uses it to turn those strings back into PermissionInput ordinals.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.permissions.PermissionsActivityHolder;
import com.fendevex.diagnostics.sdk.api.inputs.PermissionInput;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.receivers.AdminReceiver;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermissionManager {

    /**
     * WRITE_SETTINGS and SYSTEM_ALERT_WINDOW in this list are checked through Settings in
     * isGranted rather than through checkSelfPermission.
     */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    static private PermissionManager instance = null;
    /**
     * Keyed by PermissionInput.name(), so renaming an enum constant changes its key here.
     */
    public static Map<String , String> PERMISSION_NAMES = new HashMap<String, String>();
    static {
        PERMISSION_NAMES.put(PermissionInput.PERMISSION_CAMERA.name(), Manifest.permission.CAMERA);
        PERMISSION_NAMES.put(PermissionInput.PERMISSION_LOCATION.name(), Manifest.permission.ACCESS_FINE_LOCATION);
        PERMISSION_NAMES.put(PermissionInput.PERMISSION_MICROPHONE.name(), Manifest.permission.RECORD_AUDIO);
        PERMISSION_NAMES.put(PermissionInput.PERMISSION_PHONE.name(), Manifest.permission.READ_PHONE_STATE);
        PERMISSION_NAMES.put(PermissionInput.PERMISSION_STORAGE.name(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PERMISSION_NAMES.put(PermissionInput.PERMISSION_WRITE_SETTINGS.name(), Manifest.permission.WRITE_SETTINGS);
        PERMISSION_NAMES.put(PermissionInput.PERMISSION_DRAW_OVERLAY.name(), Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    public PermissionManager() {
    }

    static public PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                instance = new PermissionManager();
            }
        }

        return instance;

    }

    /**
     * Must run off the main thread. The Runnable that launches the activity is posted to the main
     * looper, and this thread then blocks in waitForResult, so a call from the main thread would
     * block the very thread the Runnable needs. The instance registers with EventBus before the
     * launch so that the result event can reach onEvent.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(final String[] permissions) {

        EventBus.getDefault().register(this);

        Handler handler = new Handler (Looper.getMainLooper());
        handler.post( new Runnable(){

            @Override
            public void run() {


                Intent intent = new Intent(DiagnosticsSDK.getContext(), PermissionsActivityHolder.class);
                // The whole array passed to requestPermissions is sent under the extra key
                // Permissions.
                intent.putExtra("Permissions", permissions);
                // Needed because DiagnosticsSDK.getContext() may not be an Activity, and starting
                // an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DiagnosticsSDK.getContext().startActivity(intent);
            }
        });

        waitForResult();
    }

    // Blocks until notifyAndUnregister() is called.
    private void waitForResult() {
        synchronized (PermissionManager.class) {
            try {
                // Any exception, including InterruptedException, is swallowed, so an interrupt
                // also ends the wait and the caller goes on to check permissions again.
                PermissionManager.class.wait();
            } catch(Exception e) {

            }
        }
    }

    /**
     * Wakes one thread waiting on PermissionManager.class, then unregisters this instance so later
     * events no longer reach it.
     */
    public void notifyAndUnregister() {
        synchronized (PermissionManager.class) {
            PermissionManager.class.notify();
        }

        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this for each posted PermissionResultEvent while the instance is registered;
     * the event's contents are not read.
     */
    public void onEvent(PermissionResultEvent resultEvent) {
        notifyAndUnregister();
    }

    public String[] getMissingPermissions(String[] permissions) {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and its
        // iterator cannot remove elements.
        List<String> result = new ArrayList<String>(Arrays.asList(permissions));
        Iterator<String> iter = result.iterator();

        while (iter.hasNext()) {
            String perm = iter.next();
            // Removing through the iterator avoids ConcurrentModificationException. Example:
            // [CAMERA, RECORD_AUDIO] with only CAMERA granted returns [RECORD_AUDIO].
            if (isGranted(perm)) {
                iter.remove();
            }

        }

        return result.toArray(new String[result.size()]);
    }

    /**
     * Below API level M this returns true for WRITE_SETTINGS and SYSTEM_ALERT_WINDOW, because
     * result starts as true and only the M-level branches change it.
     */
    public boolean isGranted(String permission) {
        boolean result = true;

        if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = Settings.System.canWrite(DiagnosticsSDK.getContext());
            }
        } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = android.provider.Settings.canDrawOverlays(DiagnosticsSDK.getContext());
            }
        } else if (Manifest.permission.BIND_DEVICE_ADMIN.equals(permission)) {
            // Stands for the app being an active device admin through its AdminReceiver.
            DevicePolicyManager dpm = (DevicePolicyManager) DiagnosticsSDK.getContext()
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);
            result = dpm.isAdminActive(new ComponentName(DiagnosticsSDK.getContext(), AdminReceiver.class));
        } else {
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as not granted.
            result = ContextCompat.checkSelfPermission(DiagnosticsSDK.getContext(), permission) == 0;
        }

        return result;
    }

    /**
     * Does nothing for a null or empty array. Otherwise it requests the whole original array, not
     * only the missing subset. After the blocking request it checks again only the permissions
     * that were missing, and throws MISSING_PERMISSIONS if any of them is still denied.
     */
    public void checkPermissions(String[] permissions) throws PreConditionActionException{

        if (permissions != null && permissions.length > 0) {
            String[] missingPermissions = getMissingPermissions(permissions);

            if ((missingPermissions != null) && (missingPermissions.length > 0)) {
                requestPermissions(permissions);

                if  (getMissingPermissions(missingPermissions).length > 0) {
                    throw new PreConditionActionException(AtomicActivityError.MISSING_PERMISSIONS);
                }
            }

        }
    }

    /**
     * The result has one slot per input and is filled from the front. A string with no
     * PermissionInput match adds nothing, so the trailing slots stay 0. Example: [CAMERA, an
     * unmapped string] gives [ordinal of PERMISSION_CAMERA, 0].
     */
    public int[] toPermissionIndices(String[] permissions) {
        int[] result = new int[permissions.length];
        int index = 0;
        for (int permIndex=0; permIndex <permissions.length; permIndex++) {

            for (PermissionInput input : PermissionInput.values()) {

                // Stops at the first enum constant whose mapped manifest string equals the input;
                // constants absent from PERMISSION_NAMES map to null and never match.
                if (permissions[permIndex].equals(PERMISSION_NAMES.get(input.name()))) {
                    result[index] = input.ordinal();
                    index++;
                    break;
                }

            }
        }

        return result;
    }
}
