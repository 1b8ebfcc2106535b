package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.activities.action.permissions.PermissionsActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Device info needs the phone-state permission: the SDK asks the user for it first, and runs only once it is granted. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] phoneState = {Manifest.permission.READ_PHONE_STATE};

    private ScreenRun answerThePermissionRequest(int grant) throws Exception {
        ScreenRun run = ScreenRun.start(170, ActionFlags.EMPTY);
        PermissionsActivityHolder screen = run.screen(PermissionsActivityHolder.class);
        if (grant == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(phoneState);
        }
        screen.onRequestPermissionsResult(1, phoneState, new int[]{grant});
        shadowOf(Looper.getMainLooper()).idle();
        return run;
    }

    @Test
    public void grantedPermissionGivesTheDevicesInfo() throws Exception {
        JSONObject json = answerThePermissionRequest(PackageManager.PERMISSION_GRANTED).result().getJSONObject("deviceInfo");
        assertEquals(Build.MODEL, json.getString("model"));
        assertEquals(Build.MANUFACTURER, json.getString("vendor"));
        assertEquals(Build.VERSION.RELEASE, json.getString("osVersion"));
    }

    @Test
    public void deniedPermissionEndsInMissingPermissions() throws Exception {
        assertEquals("missing_permissions", answerThePermissionRequest(PackageManager.PERMISSION_DENIED).error());
    }
}
