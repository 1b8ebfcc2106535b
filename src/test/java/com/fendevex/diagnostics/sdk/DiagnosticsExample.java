package com.fendevex.diagnostics.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import com.fendevex.diagnostics.sdk.api.inputs.SetVolumeLevelInput;
import com.fendevex.diagnostics.sdk.api.inputs.report.Report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example of the SDK's public API, run with Robolectric as the host (see README):
 * the manifest's Application inits the SDK at its start (Diagnostics.init), then a few getters and
 * one setter are called and the JSON each hands to its callback is printed. Where the SDK reads what
 * this host lacks (memory from /system/bin/cat, storage volumes from the platform's mount service,
 * display settings from the settings provider), its own code reports its "unknown" value (-1, -99).
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsExample {

    @Test
    public void run() throws Exception {
        System.out.println("initialized by the app: " + Diagnostics.hasBeenInitialized());
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the user allows the permissions the SDK asks for, and the system keeps
        // the battery's sticky broadcast (Robolectric has no battery of its own).
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012).putExtra(BatteryManager.EXTRA_TEMPERATURE, 285)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        call("getBatteryInfo", cb -> Diagnostics.getBatteryTests().getBatteryInfo(cb));
        call("getDeviceInfo", cb -> Diagnostics.getDeviceTests().getDeviceInfo(cb));
        call("getMemoryInfo", cb -> Diagnostics.getMemoryTests().getMemoryInfo(cb));
        call("getStorageInfo", cb -> Diagnostics.getStorageTests().getStorageInfo(cb));
        call("getDisplayInfo", cb -> Diagnostics.getDisplayTests().getDisplayInfo(cb));
        call("getSoundInfo", cb -> Diagnostics.getSoundTests().getSoundInfo(cb));
        call("setMediaVolumeLevel", cb -> Diagnostics.getSoundTests().setMediaVolumeLevel(SetVolumeLevelInput.MAX, cb));
        call("getSoundInfo", cb -> Diagnostics.getSoundTests().getSoundInfo(cb));
        // Needs the diagnostics server (or its stand-in, see README) at diagnostics_server_url.
        call("sendReport", cb -> Diagnostics.sendReport(new Report().put("DeviceModel", Build.MODEL).put("Source", "DiagnosticsExample"), cb));
    }

    private interface Call {
        void start(DiagnosticsCallback callback);
    }

    /** Makes one call and prints what its callback gets (results come on a worker thread). */
    private static void call(String name, Call call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        call.start(new DiagnosticsCallback() {
            @Override
            public void onTestStarted() {
            }

            @Override
            public void onTestFinished(String result) {
                System.out.println(name + ": " + result);
                done.countDown();
            }

            @Override
            public void onTestError(String errorTag) {
                System.out.println(name + ": error " + errorTag);
                done.countDown();
            }
        });
        if (!done.await(20, TimeUnit.SECONDS)) {
            System.out.println(name + ": no answer");
        }
    }
}
