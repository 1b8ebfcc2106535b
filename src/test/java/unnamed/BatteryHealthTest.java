package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.battery.BatteryHealthActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.battery.BatteryHealthResults;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import diagnosticsserver.DiagnosticsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Battery health, the two tests of the flow 20010: the support check asks the diagnostics server (the stand-in
 * in stubs/diagnosticsserver), then the health test runs the yosoku monitor on its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dordefen.yosoku.utils", shadows = ShadowCpuFreq.class)
public class BatteryHealthTest {

    private DiagnosticsServer server;
    private Application app;
    private final RecordingCallback callback = new RecordingCallback();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DiagnosticsSDK.init(app, false);
        server = new DiagnosticsServer(new File("../stubs/diagnosticsserver"), 0);
        server.start();
        System.setProperty("diagnostics_server_url", server.baseUrl());
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 4a");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 250)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("diagnostics_server_url");
    }

    @Test
    public void supportCheckTakesTheServersAnswerAndAnalysisTime() throws Exception {
        ScreenDriver.start(10010, Collections.<String, String>emptyMap(), callback);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 10010"), callback.reports);
        JSONObject json = ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("checkBatteryHealthSupported");
        assertEquals("true", json.getString("isSupported"));
        assertEquals(String.valueOf(3140 * 60), json.getString("timeOut")); // the Pixel 4a's design capacity in devices.csv
    }

    @Test
    public void healthTestRunsTheMonitorOnItsScreenForTheTimeGiven() throws Exception {
        Map<String, String> inputs = new HashMap<>();
        inputs.put("43009", "0");
        inputs.put("43000", "1500");
        inputs.put("43010", "false");
        ScreenDriver.start(4300, inputs, callback);
        BatteryHealthActionActivityHolder holder = ScreenDriver.screen(BatteryHealthActionActivityHolder.class);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("finished 4300"), callback.reports);
        BatteryHealthResults results = (BatteryHealthResults) callback.last.action.actionResults;
        assertNotNull(results.runnerResult);
        assertEquals("Unknown", ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("getBatteryHealth").getString("batteryHealth"));
        ScreenDriver.until(holder::isFinishing); // the screen posts the results, then finishes
    }

    @Test
    public void healthTestWhileChargingEndsBeforeItsScreen() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 250)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ScreenDriver.start(4300, Collections.singletonMap("43009", "0"), callback);
        ScreenDriver.await(callback);

        assertEquals(Collections.singletonList("error 4300 BATTERY_HEALTH_INVALID_CHARGE_STATE"), callback.reports);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSupportChecksCommandEndsWhenItWritesMoreThanAPipeHolds() throws Exception {
        File large = File.createTempFile("cpuinfo", ".txt");
        large.deleteOnExit();
        Files.write(large.toPath(), new byte[1 << 20]);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            assertTrue(executor.submit(() -> FileHelper.runCommandSucceeds("cat " + large)).get(30, TimeUnit.SECONDS));
        } finally {
            executor.shutdownNow();
        }
    }
}
