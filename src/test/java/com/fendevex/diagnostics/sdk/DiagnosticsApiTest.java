package com.fendevex.diagnostics.sdk;

import android.Manifest;
import android.os.Build;
import android.provider.Settings;

import com.fendevex.diagnostics.sdk.api.ApiHandler;
import com.fendevex.diagnostics.sdk.api.inputs.SetScreenOffTimeoutInput;
import com.fendevex.diagnostics.sdk.api.inputs.report.Report;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's public API as a host app calls it, after the manifest's Application has run
 * Diagnostics.init: each call's validator, ApiHandler, the factory, the scheduler and the result's JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsApiTest {

    @Test
    public void anInfoGetterReturnsItsResultAsJson() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 4a");
        ApiCallback info = new ApiCallback();
        Diagnostics.getDeviceTests().getDeviceInfo(info);
        JSONObject device = info.json("deviceInfo");
        assertEquals("Google", device.getString("vendor"));
        assertEquals("Pixel 4a", device.getString("model"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), device.getString("os"));
        assertEquals(1, info.started);
    }

    @Test
    public void aSetterChangesThePlatformsSetting() throws Exception {
        ApiCallback set = new ApiCallback();
        Diagnostics.getDisplayTests().setScreenOffTimeout(SetScreenOffTimeoutInput.MIN_2, set);
        assertEquals("120000", set.json("setScreenOffTimeout").getString("setValue"));
        assertEquals(120000, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void aMissingValueOrAnEmptyReportIsRejectedBeforeAnythingRuns() throws Exception {
        ApiCallback timeout = new ApiCallback();
        Diagnostics.getDisplayTests().setScreenOffTimeout(null, timeout);
        assertEquals("invalid_api_input", timeout.ended().error);

        ApiCallback report = new ApiCallback();
        Diagnostics.sendReport(new Report(), report);
        assertEquals("invalid_report", report.ended().error);
        assertEquals(0, timeout.started + report.started);
    }

    @Test
    public void anIdWithNoActionBehindItEndsInAGeneralError() throws Exception {
        ApiCallback unknown = new ApiCallback();
        ApiHandler.execute(0, unknown);
        assertEquals("general_error", unknown.ended().error);
        assertNull(unknown.result);
        assertEquals(1, unknown.started);
    }
}
