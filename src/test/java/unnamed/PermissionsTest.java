package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.permissions.PermissionsActivityHolder;
import com.fendevex.diagnostics.sdk.api.inputs.PermissionInput;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runtime permissions: the request test (6600) and the check every action makes before it runs. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private Application app;
    private final RecordingCallback callback = new RecordingCallback();

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        DiagnosticsSDK.init(app, false);
    }

    /** Plays the user on the permission screen: answers the system's prompt, granting or not. */
    private PermissionsActivityHolder answer(String permission, boolean grant) throws InterruptedException {
        PermissionsActivityHolder holder = ScreenDriver.screen(PermissionsActivityHolder.class);
        ShadowActivity.PermissionsRequest request = shadowOf(holder).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        if (grant) {
            shadowOf(app).grantPermissions(permission);
        }
        holder.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ScreenDriver.await(callback);
        assertTrue(holder.isFinishing());
        return holder;
    }

    @Test
    public void requestPermissionReportsTheUsersAnswer() throws Exception {
        ScreenDriver.start(6600, Collections.singletonMap("66000", PermissionInput.PERMISSION_CAMERA.name()), callback);
        answer(Manifest.permission.CAMERA, true);

        assertEquals(Collections.singletonList("finished 6600"), callback.reports);
        JSONObject json = ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("requestPermission");
        assertEquals("true", json.getString("permissionsGranted"));
    }

    @Test
    public void anActionWhosePermissionIsDeniedEndsWithMissingPermissions() throws Exception {
        ScreenDriver.start(250, Collections.singletonMap("2501", "back"), callback);
        answer(Manifest.permission.CAMERA, false);

        assertEquals(Collections.singletonList("error 250 MISSING_PERMISSIONS"), callback.reports);
    }
}
