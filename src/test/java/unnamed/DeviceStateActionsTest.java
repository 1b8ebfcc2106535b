package unnamed;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.content.Intent;
import android.os.BatteryManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.results.BatteryInfoResultsOFR;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests without a screen, by their API: each action runs through the scheduler and its result
 * formatter gives the JSON the SDK returns.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateActionsTest {

    private Application app;

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DiagnosticsSDK.init(app, false);
    }

    @Test
    public void batteryInfoReportsTheBatteryIntent() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 250)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        app.sendStickyBroadcast(battery);

        Recorder recorder = run(activity(new BatteryInfoAction(), 100));
        assertNull(recorder.error);
        JSONObject json = new BatteryInfoResultsOFR((BatteryInfoResults) recorder.finished.action.actionResults)
                .toJson().getJSONObject("batteryInfo");
        assertEquals("42", json.getString("level"));
        assertEquals("100", json.getString("scale"));
        assertEquals("3900", json.getString("voltage"));
        assertEquals("77.00", json.getString("temperature"));
        assertEquals("true", json.getString("present"));
        assertEquals("Li-ion", json.getString("technology"));
    }

    @Test
    public void soundReportsTheStreamsAndTheRingerModeAndSetsALevel() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        JSONObject json = json(230).getJSONObject("soundInfo");
        assertEquals("5", json.getString("mediaLevel"));
        assertEquals("15", json.getString("mediaScale"));
        assertEquals("on", json.getString("silentMode"));

        HashMap<String, String> level = new HashMap<>();
        level.put("15000", "MUSIC");
        level.put("15001", "7");
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(1500, level, callback);
        ScreenDriver.await(callback);
        assertEquals(7, ((SetSoundLevelResults) callback.last.action.actionResults).resultLevel);
        assertEquals("true", ResultsFactoryOFR.getResultJson(callback.last.action).getJSONObject("setMediaVolumeLevel").getString("success"));
    }

    @Test
    public void displayReportsTheBrightnessAndTimeoutSettings() throws Exception {
        SettingsTableProvider settings = Robolectric.setupContentProvider(SettingsTableProvider.class, "settings");
        settings.put(Settings.System.CONTENT_URI, Settings.System.SCREEN_BRIGHTNESS_MODE, "1");
        settings.put(Settings.System.CONTENT_URI, Settings.System.SCREEN_BRIGHTNESS, "120");
        settings.put(Settings.System.CONTENT_URI, Settings.System.SCREEN_OFF_TIMEOUT, "30000");
        JSONObject json = json(1010).getJSONObject("displayInfo");
        assertEquals("AUTO", json.getString("brightnessMode"));
        assertEquals("120", json.getString("brightnessLevel"));
        assertEquals("30000", json.getString("screenTimeout"));
    }

    @Test
    public void connectivityReportsWifiBluetoothAndAirplaneMode() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Robolectric.setupContentProvider(SettingsTableProvider.class, "settings")
                .put(Settings.Global.CONTENT_URI, Settings.Global.AIRPLANE_MODE_ON, "1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        JSONObject json = json(210).getJSONObject("connectivityInfo");
        assertEquals("true", json.getString("isWiFiConnected"));
        assertEquals("home", json.getString("wifiConnectionName"));
        assertEquals("true", json.getString("bluetooth"));
        assertEquals("true", json.getString("airplaneMode"));
    }

    @Test
    public void connectivityReportsWifiSwitchedOnButNotConnectedAsNotConnected() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        JSONObject json = json(210).getJSONObject("connectivityInfo");
        assertEquals("false", json.getString("isWiFiConnected"));
    }

    @Test
    public void aBluetoothSwitchThatTimesOutFailsEvenAfterAnEarlierOneSucceeded() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals("true", json(5300, Collections.singletonMap("53000", "true")).getJSONObject("setBluetooth").getString("success"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Map<String, String> inputs = new HashMap<>();
        inputs.put("53000", "true");
        inputs.put("0", "300"); // the adapter's state change never comes
        assertEquals("false", json(5300, inputs).getJSONObject("setBluetooth").getString("success"));
    }

    @Test
    public void networkInfoReportsRoamingUnderItsOwnName() throws Exception {
        ServiceState roaming = new ServiceState();
        roaming.setRoaming(true);
        ScreenRun.serviceState(roaming);
        assertEquals("true", json(180).getJSONObject("networkInfo").getString("isRoaming"));
    }

    @Test
    public void deviceReportsItsIdAndTheSensors() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");
        assertEquals("5f3a9c", json(4700).getJSONObject("deviceId").getString("deviceUniqueId"));
        JSONObject sensorsJson = json(960).getJSONObject("getSensorsInfo");
        assertEquals("true", sensorsJson.getString("isAccelerometerSupported"));
        assertEquals("true", sensorsJson.getString("isGyroscopeSupported"));
        assertEquals("false", sensorsJson.getString("isLightSupported"));
    }

    @Test
    public void storageAndMemoryReportWhatTheHostLetsThemRead() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject json = json(150).getJSONObject("storageInfo");
        assertEquals("MOUNTED", json.getString("externalState"));
        assertEquals("-1", json.getString("internalTotal"));
        JSONObject memory = json(140).getJSONObject("memoryInfo");
        assertEquals("-1", memory.getString("memoryTotal")); // read with /system/bin/cat, which the host lacks
        assertEquals("-1", memory.getString("memoryFree"));
    }

    private static JSONObject json(int id) throws InterruptedException {
        return json(id, Collections.<String, String>emptyMap());
    }

    private static JSONObject json(int id, Map<String, String> inputs) throws InterruptedException {
        RecordingCallback callback = new RecordingCallback();
        ScreenDriver.start(id, inputs, callback);
        ScreenDriver.await(callback);
        assertEquals(Collections.singletonList("finished " + id), callback.reports);
        return ResultsFactoryOFR.getResultJson(callback.last.action);
    }

    @Test
    public void cpuPerformanceReportsItsLoopTimeInMilliseconds() throws Exception {
        long start = System.nanoTime();
        Recorder recorder = run(activity(new CpuPerformanceAction(), 110));
        double wallMillis = (System.nanoTime() - start) / 1e6;

        String millis = null;
        for (ActionOutput output : ((CpuPerformanceResults) recorder.finished.action.actionResults).buildOutputs()) {
            millis = output.getID() == 1101 ? output.getValue() : millis;
        }
        assertTrue(millis + " ms within " + wallMillis, Double.parseDouble(millis) <= wallMillis);
    }

    private static AtomicActivity activity(Action<?, ?> action, int id) {
        action.actionID = id;
        action.inputValues = new InputValues(new HashMap<String, String>());
        action.inputValues.addInput(InputValues.KEY_ACTION_ID, String.valueOf(id));
        return new AtomicActivity(UUID.randomUUID().toString(), action);
    }

    private static Recorder run(AtomicActivity activity) throws InterruptedException {
        Recorder recorder = new Recorder();
        activity.setAtomicActivityCallback(recorder);
        ThreadPoolManager.getInstance().enqueue(activity);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        return recorder;
    }

}
