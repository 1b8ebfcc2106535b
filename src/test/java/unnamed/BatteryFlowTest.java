package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowThreadPoolManager.class)
public class BatteryFlowTest {

    private final RecordingCallback callback = new RecordingCallback();
    private final BatteryFlow flow = new BatteryFlow();

    @Before
    public void startFlow() {
        ShadowThreadPoolManager.queued.clear();
        flow.start(callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void healthCheckRunsAfterTheSupportCheckWithItsTimeoutAndEndsTheFlow() {
        AtomicActivity supportCheck = (AtomicActivity) ShadowThreadPoolManager.queued.get(0);
        assertEquals(10010, supportCheck.action.actionID);
        BatteryHealthSupportedResults supported = new BatteryHealthSupportedResults();
        supported.timeoutMs = 90000;
        ((Action) supportCheck.action).actionResults = supported;

        supportCheck.notifyOnFinished();

        AtomicActivity healthCheck = (AtomicActivity) ShadowThreadPoolManager.queued.get(1);
        assertEquals(4300, healthCheck.action.actionID);
        assertEquals("90000", healthCheck.action.inputValues.getRawValue("43000"));
        assertTrue(callback.reports.isEmpty());

        flow.onAtomicActivityFinished(healthCheck);

        assertEquals(asList("finished 4300"), callback.reports);
        assertSame(healthCheck, callback.last);
    }

    @Test
    public void aResultArrivingAfterTheFlowWasCanceledIsRejected() {
        AtomicActivity supportCheck = (AtomicActivity) ShadowThreadPoolManager.queued.get(0);
        supportCheck.notifyOnError(AtomicActivityError.GENERAL_ERROR);
        assertEquals(asList("error 10010 GENERAL_ERROR"), callback.reports);

        assertThrows(IllegalStateException.class, () -> flow.onAtomicActivityFinished(supportCheck));

        assertEquals(1, ShadowThreadPoolManager.queued.size());
        assertEquals(1, callback.reports.size());
    }
}
