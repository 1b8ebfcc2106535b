package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.application.UninstallApplicationsActionActivityHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tests of the installed applications, with the packages Robolectric's package manager holds. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsActionsTest {

    private Application app;
    private ShadowPackageManager packages;

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        DiagnosticsSDK.init(app, false);
        packages = shadowOf(app.getPackageManager());
        install("com.example.game");
    }

    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        packages.installPackage(info);
    }

    @Test
    @Config(shadows = ShadowMemoryActivityManager.class)
    public void applicationsAndProcessesAreListedFromThePackageManager() throws Exception {
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 12, null);
        game.uid = 10012;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));

        JSONArray installed = json(470).getJSONArray("getInstalledApplications");
        assertEquals(2, installed.length());
        assertTrue(installed.toString().contains("\"package\":\"com.example.game\""));
        assertEquals("2", json(7700).getJSONObject("allApplicationsCount").getString("allApplicationsCount"));
        JSONObject process = json(820).getJSONArray("runningProcesses").getJSONObject(0);
        assertEquals("com.example.game", process.getString("name"));
        assertEquals("10012", process.getString("uid"));
        assertEquals(12 * 1024, process.getInt("privateMemoryUsage"));
        assertEquals(12 * 512, process.getInt("sharedMemoryUsage"));
    }

    private static JSONObject json(int id) throws InterruptedException {
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(id, Collections.<String, String>emptyMap(), callback);
        ScreenDriver.await(callback);
        assertEquals(Collections.singletonList("finished " + id), callback.reports);
        return ResultsFactoryOFR.getResultJson(callback.last.action);
    }

    @Test
    public void uninstallRemovesWhatTheUserConfirmsAndFailsPackagesNotInstalled() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(1000, Collections.singletonMap("10000", "com.example.game com.example.gone"), callback);

        UninstallApplicationsActionActivityHolder holder = ScreenDriver.screen(UninstallApplicationsActionActivityHolder.class);
        Intent delete = shadowOf(holder).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.game", delete.getDataString());
        packages.deletePackage("com.example.game");
        shadowOf(holder).receiveResult(delete, Activity.RESULT_OK, null);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 1000"), callback.reports);
        JSONObject json = ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("uninstallApplications");
        assertEquals("success", json.getString("com.example.game"));
        assertEquals("fail", json.getString("com.example.gone"));
        assertTrue(holder.isFinishing());
    }
}
