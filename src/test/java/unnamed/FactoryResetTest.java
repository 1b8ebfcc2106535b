package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendevex.diagnostics.sdk.ApiCallback;
import com.fendevex.diagnostics.sdk.Diagnostics;
import com.fendevex.diagnostics.sdk.activities.action.permissions.PermissionsActivityHolder;
import com.fendevex.diagnostics.sdk.receivers.AdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The factory reset (690) as a host app calls it: the device-admin prompt, then the wipe or the SDK's error. */
@RunWith(RobolectricTestRunner.class)
public class FactoryResetTest {

    private final DevicePolicyManager dpm = (DevicePolicyManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.DEVICE_POLICY_SERVICE);

    /** Calls factoryReset and plays the user on the system's prompt to activate the app's device admin. */
    private ApiCallback reset(boolean activate) throws Exception {
        ApiCallback callback = new ApiCallback();
        Diagnostics.getDeviceTests().factoryReset(callback);
        PermissionsActivityHolder holder = ScreenDriver.screen(PermissionsActivityHolder.class);
        Intent prompt = shadowOf(holder).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, prompt.getAction());
        ComponentName admin = prompt.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(AdminReceiver.class.getName(), admin.getClassName());
        if (activate) {
            shadowOf(dpm).setActiveAdmin(admin);
        }
        shadowOf(holder).receiveResult(prompt, activate ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return callback.ended();
    }

    @Test
    public void theWipeRunsOnceTheAdminIsActivatedAndNotWhenRefused() throws Exception {
        ApiCallback refused = reset(false);
        assertEquals("missing_permissions", refused.error);
        assertEquals(0, shadowOf(dpm).getWipeCalledTimes());

        ApiCallback granted = reset(true);
        assertNull(granted.error);
        assertEquals("{}", granted.result);
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
    }
}
