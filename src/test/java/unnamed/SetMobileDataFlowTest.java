package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.fendevex.diagnostics.sdk.api.inputs.SetMobileDataInput;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowThreadPoolManager.class)
public class SetMobileDataFlowTest {

    @Test
    public void startChoosesThePlatformsActionAndHandsItsErrorOut() {
        ShadowThreadPoolManager.queued.clear();
        RecordingCallback callback = new RecordingCallback();
        SetMobileDataFlow flow = new SetMobileDataFlow(SetMobileDataInput.SET_OFF);

        // The version check entered by start fires the branch itself (SDK 35: post-Lollipop).
        flow.start(callback);

        assertEquals(1, ShadowThreadPoolManager.queued.size());
        AtomicActivity action = (AtomicActivity) ShadowThreadPoolManager.queued.get(0);
        assertEquals(10030, action.action.actionID);
        assertEquals("false", action.action.inputValues.getRawValue("27000"));

        action.notifyOnError(AtomicActivityError.ACTION_CANCELED);

        assertEquals(asList("error 10030 ACTION_CANCELED"), callback.reports);
        assertSame(action, callback.last);
    }
}
