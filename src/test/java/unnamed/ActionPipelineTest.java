package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's action pipeline: init, the scheduler with its conflicts matrix, and an action's run
 * from its inputs to its results or its error, as the factories hand actions to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionPipelineTest {

    private Application app;

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DiagnosticsSDK.init(app, false);
    }

    @Test
    public void initPointsTmpdirAtTheAppAndLoadsTheConflictsMatrix() {
        assertEquals(app.getDir("files", Context.MODE_PRIVATE).getPath(), System.getProperty("java.io.tmpdir"));

        ThreadPoolManager.getInstance().runningActions.put(5300, 1);
        try {
            assertTrue(ActionConflicts.isConflicting(activity(new SystemLogAction(), 430)));
            assertFalse(ActionConflicts.isConflicting(activity(new SystemLogAction(), 740)));
        } finally {
            ThreadPoolManager.getInstance().runningActions.remove(5300);
        }
    }

    @Test
    public void plainActionRunsThroughTheSchedulerToItsResults() throws Exception {
        Recorder firmware = run(activity(new ActiveProcessesAction(), 970));
        assertTrue(firmware.started);
        assertNull(firmware.error);
        assertEquals(Build.TIME, ((FirmwareResults) firmware.finished.action.actionResults).date);

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long alarmTime = System.currentTimeMillis() + 3600000L;
        PendingIntent show = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime, show), show);
        Recorder alarm = run(activity(new WifiProbeRequestsAction(), 10060));
        assertEquals(alarmTime, ((AlarmClockResults) alarm.finished.action.actionResults).alarmTime);
    }

    @Test
    public void setAlarmClockParsesItsInputsOrEndsInAnError() throws Exception {
        shadowOf(app).grantPermissions("com.android.alarm.permission.SET_ALARM");
        HashMap<String, String> inputs = new HashMap<>();
        inputs.put("100700", "7");
        inputs.put("100701", "30");
        inputs.put("100702", "1");
        Recorder set = run(activity(new SoundSettingsAction(), 10070, inputs));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, started.getAction());
        assertEquals(19, started.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, started.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertTrue(((AlarmClockInfo) set.finished.action.actionResults).scheduledAlarmTime > System.currentTimeMillis());

        inputs.put("100700", "13");
        Recorder bad = run(activity(new SoundSettingsAction(), 10070, inputs));
        assertNull(bad.finished);
        assertSame(AtomicActivityError.GENERAL_ERROR, bad.error);
    }

    @Test
    public void notifyActionEndsAtItsTimeoutWithWhatItHas() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HashMap<String, String> inputs = new HashMap<>();
        inputs.put("0", "300");

        Recorder bluetooth = run(activity(new BluetoothAction(), 430, inputs));

        FlagActionResults results = (FlagActionResults) bluetooth.finished.action.actionResults;
        assertTrue(results.timedOut);
        assertTrue(results.firstFlag);
        assertFalse(results.thirdFlag);
    }

    private static AtomicActivity activity(Action<?, ?> action, int id) {
        return activity(action, id, new HashMap<String, String>());
    }

    /** Sets the action up as ActionsFactory does. */
    private static AtomicActivity activity(Action<?, ?> action, int id, HashMap<String, String> inputs) {
        action.actionID = id;
        action.inputValues = new InputValues(inputs);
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
