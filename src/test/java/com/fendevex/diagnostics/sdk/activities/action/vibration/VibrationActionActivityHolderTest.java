package com.fendevex.diagnostics.sdk.activities.action.vibration;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.VibrationResults;
import unnamed.ScreenResults;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vibration screen as the SDK opens it: the screen's result goes through the epilogue's answer to EventBus. */
@RunWith(RobolectricTestRunner.class)
public class VibrationActionActivityHolderTest {

    @Rule
    public final ScreenResults<VibrationResults> recorder = new ScreenResults<>(VibrationResults.class);

    @Before
    public void initSdk() {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
    }

    private VibrationActionActivityHolder open(int flags) throws Exception {
        ActionInputsWithTimeout inputs = new ActionInputsWithTimeout();
        inputs.timeout = 60000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VibrationActionActivityHolder.class)
                .putExtra("ActionInputsWithTimeout", inputs)
                .putExtra(ActionUI.EXTRA_ACTION_FLAGS, flags);
        VibrationActionActivityHolder holder = Robolectric.buildActivity(VibrationActionActivityHolder.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    @Test
    public void epilogueAnswerIsPostedWithTheScreensResult() throws Exception {
        VibrationActionActivityHolder holder = open(ActionFlags.SHOW_EPILOGUE);
        Fragment shown = holder.getSupportFragmentManager().findFragmentById(R.id.fl_frame_activity_fragment_placeholder);
        assertTrue(shown instanceof VibrationActionFragmentScreen);

        VibrationResults results = new VibrationResults();
        results.vibrated = true;
        holder.onSkipped(0, results);
        shadowOf(Looper.getMainLooper()).idle();
        holder.findViewById(R.id.result_recommend_action_button_yes).performClick();

        assertSame(results, recorder.received);
        assertTrue(recorder.received.hasUserAccepted);
        assertTrue(holder.isFinishing());
    }

    @Test
    public void cancelPostsTheResultWithoutAnEpilogue() throws Exception {
        VibrationActionActivityHolder holder = open(ActionFlags.SHOW_EPILOGUE);
        VibrationResults results = new VibrationResults();
        holder.onSucceeded(0, results);

        assertSame(results, recorder.received);
        assertFalse(results.hasUserAccepted);
        assertTrue(holder.isFinishing());
    }
}
