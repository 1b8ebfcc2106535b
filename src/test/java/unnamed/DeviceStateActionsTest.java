package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.IAtomicActivityCallback;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;
import com.fendevex.diagnostics.sdk.results.BatteryInfoResultsOFR;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    private static class Recorder implements IAtomicActivityCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile AtomicActivity finished;
        volatile AtomicActivityError error;

        @Override
        public void onAtomicActivityStarted(AtomicActivity atomicActivity) {
        }

        @Override
        public void onAtomicActivityFinished(AtomicActivity atomicActivity) {
            finished = atomicActivity;
            done.countDown();
        }

        @Override
        public void onAtomicActivityError(AtomicActivity atomicActivity, AtomicActivityError error) {
            this.error = error;
            done.countDown();
        }

        @Override
        public AtomicActivityElementStatus getAtomicActivityStatus(String atomicActivityID) {
            return null;
        }

        @Override
        public void saveAtomicActivityStatus(String atomicActivityID, AtomicActivityElementStatus state) {
        }

        @Override
        public void saveAtomicActivity(AtomicActivity atomicActivity) {
        }
    }
}
