package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Parcel;

import com.dordefen.hidoki.HidokiBaseResponse;
import com.dordefen.yosoku.runner.YosokuRunner;
import com.dordefen.yosoku.runner.ext.BatteryParams;
import com.dordefen.yosoku.runner.ext.IServerResultCallback;
import com.dordefen.yosoku.runner.ext.PowerCalculator;
import com.dordefen.yosoku.runner.ext.YosokuRunnerResult;
import com.dordefen.yosoku.utils.BatteryHelper;
import com.dordefen.yosoku.utils.DeviceIdHelper;
import com.fendevex.diagnostics.sdk.ApiCallback;
import com.fendevex.diagnostics.sdk.Diagnostics;
import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.api.inputs.report.Report;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import diagnosticsserver.DiagnosticsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's calls to the diagnostics servers, made by the actions and yosoku against the
 * stand-in server (stubs/diagnosticsserver) that the setting diagnostics_server_url points them at.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsServerCallsTest {

    private DiagnosticsServer server;

    @Before
    public void startServer() throws Exception {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
        server = new DiagnosticsServer(new File("../stubs/diagnosticsserver"), 0);
        server.start();
        System.setProperty("diagnostics_server_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("diagnostics_server_url");
    }

    @Test
    public void batteryRemovableIsLookedUpByModelAndUnknownModelsAreNotSupported() throws Exception {
        device("samsung", "SM-J500F");
        assertEquals("true", ((BatteryRemovableResults) run(new BatteryRemovableAction(), 10020).finished.action.actionResults).status);

        device("Acme", "Phone 1");
        assertEquals("notSupported", ((BatteryRemovableResults) run(new BatteryRemovableAction(), 10020).finished.action.actionResults).status);
    }

    @Test
    public void sdSlotIsLookedUpByModel() throws Exception {
        device("Google", "Pixel 4a");
        assertEquals("false", ((RemovableStorageResult) run(new RemovableStorageAction(), 10140).finished.action.actionResults).value);
    }

    @Test
    public void batteryHealthSupportAndVerdictComeFromTheDeviceDataAndSamples() throws Exception {
        device("Google", "Pixel 4a");
        BatteryParams params = new BatteryParams("3140", "bq27421", "8", 2208000, "120");
        Reply supported = new Reply();
        YosokuRunner.uploadBatteryParams(params, NetworkInfoHelper.serverUrl("https://api.example/DiagnosticsApiService.svc/GetBatteryHealthSupported"), supported);
        assertTrue(supported.json().getBoolean("IsSupported"));
        assertEquals(3140 * 60, supported.json().getLong("BatteryAnalysisTimeout"));

        // 30 mAh drawn for 0.012 V: 2500 mAh over the cell's range, 80% of 3140 mAh
        DeviceIdHelper.initTelephony(RuntimeEnvironment.getApplication());
        YosokuRunnerResult samples = new YosokuRunnerResult();
        sample(samples, 4.100, 4.094, 20, 0);
        sample(samples, 4.094, 4.088, 0, 10);
        Reply health = new Reply();
        YosokuRunner.checkResultsWithServer(samples, NetworkInfoHelper.serverUrl("https://diagnostics-server.example/DiagnosticsApiService.svc/GetBatteryHealth"), params, health);
        assertEquals("Fair", health.json().getString("BatteryHealth"));

        device("Acme", "Phone 1");
        Reply unknown = new Reply();
        YosokuRunner.uploadBatteryParams(params, NetworkInfoHelper.serverUrl("https://api.example/DiagnosticsApiService.svc/GetBatteryHealthSupported"), unknown);
        assertFalse(unknown.json().getBoolean("IsSupported"));
    }

    @Test
    public void reportSentThroughTheApiIsDeliveredAndKeptOrEndsInAnErrorWithTheServerDown() throws Exception {
        Report report = new Report().put("DeviceModel", "Pixel 4a")
                .put("Tests", new JSONArray("[{\"Name\":\"Battery\",\"Result\":\"Pass\"}]"));
        ApiCallback sent = new ApiCallback();
        Diagnostics.sendReport(report, sent);
        assertEquals("true", sent.json("sendReport").getString("success"));
        assertEquals(1, server.reports.size());
        assertEquals("Pixel 4a", server.reports.get(0).path("DeviceModel").asText());
        assertEquals("Pass", server.reports.get(0).path("Tests").get(0).path("Result").asText());
        assertTrue(server.reports.get(0).hasNonNull("SessionId"));

        server.stop();
        ApiCallback down = new ApiCallback();
        Diagnostics.sendReport(report, down);
        assertEquals("general_error", down.ended().error);
    }

    @Test
    public void maliciousApplicationsAreTheInstalledPackagesTheServerLists() throws Exception {
        install("com.example.flashlight.pro", "Torch");
        install("com.example.notes", "Notes");
        ApiCallback found = new ApiCallback();
        Diagnostics.getApplicationTests().getMaliciousApplications(found);
        JSONArray apps = new JSONObject(found.ended().result).getJSONArray("getMaliciousApplications");
        assertEquals(1, apps.length());
        assertEquals("com.example.flashlight.pro", apps.getJSONObject(0).getString("package"));
        // the label installed on the phone wins over the server's name
        assertEquals("Torch", apps.getJSONObject(0).getString("name"));
        assertEquals("Trojan.Dropper", apps.getJSONObject(0).getString("severity"));
    }

    @Test
    @Config(shadows = ShadowCpuFrequency.class)
    public void batteryHealthSupportComesFromTheServerAndAnUnknownDeviceIsNotSupported() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        device("Google", "Pixel 4a");
        BatteryHealthSupportedResults supported = (BatteryHealthSupportedResults) run(new BatteryHealthSupportedAction(), 10010).finished.action.actionResults;
        assertTrue(supported.isSupported);
        assertEquals(3140 * 60, supported.timeoutMs);

        device("Acme", "Phone 1");
        ApiCallback flow = new ApiCallback();
        Diagnostics.getBatteryTests().getBatteryHealth(flow);
        assertEquals("not_support_for_device", flow.ended().error);
    }

    /** The device's part: the kernel's CPU frequency that the battery-health pre-check reads (containers have no cpufreq). */
    @Implements(BatteryHelper.class)
    public static class ShadowCpuFrequency {
        @Implementation
        protected static long getMaxFreq() {
            return 2208000;
        }
    }

    private static void install(String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = File.createTempFile(packageName, ".apk").getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void device(String vendor, String model) {
        ShadowBuild.setManufacturer(vendor);
        ShadowBuild.setModel(model);
    }

    private static void sample(YosokuRunnerResult result, double start, double end, double cpuMah, double wifiMah) {
        Parcel drawn = Parcel.obtain();
        drawn.writeDouble(wifiMah);
        drawn.writeDouble(0);
        drawn.writeDouble(0);
        drawn.writeDouble(cpuMah);
        drawn.setDataPosition(0);
        result.mStartVoltages.add(start);
        result.mEndVoltages.add(end);
        result.mTimeInterval.add(60000L);
        result.mTimestamps.add(System.currentTimeMillis());
        result.mPowerConsumption.add(new PowerCalculator(drawn));
    }

    private static Recorder run(Action<?, ?> action, int id) throws InterruptedException {
        return run(action, id, new HashMap<String, String>());
    }

    /** Sets the action up as ActionsFactory does and runs it through the scheduler. */
    private static Recorder run(Action<?, ?> action, int id, HashMap<String, String> inputs) throws InterruptedException {
        action.actionID = id;
        action.inputValues = new InputValues(inputs);
        action.inputValues.addInput(InputValues.KEY_ACTION_ID, String.valueOf(id));
        AtomicActivity activity = new AtomicActivity(UUID.randomUUID().toString(), action);
        Recorder recorder = new Recorder();
        activity.setAtomicActivityCallback(recorder);
        ThreadPoolManager.getInstance().enqueue(activity);
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        return recorder;
    }

    private static class Reply implements IServerResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String data;

        JSONObject json() throws Exception {
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return new JSONObject(data);
        }

        @Override
        public void onResponseOK(HidokiBaseResponse response) {
            data = response.data;
            done.countDown();
        }

        @Override
        public void onResponseError(HidokiBaseResponse response) {
            done.countDown();
        }

        @Override
        public void onError(Exception e) {
            done.countDown();
        }
    }

}
