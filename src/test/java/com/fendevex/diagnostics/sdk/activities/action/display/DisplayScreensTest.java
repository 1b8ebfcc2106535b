package com.fendevex.diagnostics.sdk.activities.action.display;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The display tests as the SDK runs them: the user's touches and answers give the result JSON or the error. */
@RunWith(RobolectricTestRunner.class)
public class DisplayScreensTest {

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the image the screen shows, then answers yes in the epilogue. */
    private static JSONObject touchImageAndAccept(int id, Class<? extends Activity> type) throws Exception {
        ScreenRun run = ScreenRun.start(id, ActionFlags.SHOW_EPILOGUE);
        Activity screen = run.screen(type);
        touch(((ViewGroup) screen.findViewById(R.id.generic_free_section)).getChildAt(0));
        click(screen, R.id.result_recommend_action_button_yes);
        assertTrue(screen.isFinishing());
        return run.result();
    }

    @Test
    public void pixelationTapsThroughTheFourColoursToTheEpilogue() throws Exception {
        ScreenRun run = ScreenRun.start(360, ActionFlags.SHOW_EPILOGUE);
        Activity screen = run.screen(PixelationActionActivityHolder.class);
        for (int i = 0; i < 100 && screen.findViewById(R.id.positive_button) == null; i++) {
            View colours = screen.findViewById(R.id.test_screen_main_layout);
            if (colours != null) {
                touch(colours);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(screen, R.id.positive_button);

        JSONObject json = run.result().getJSONObject("checkPixelation");
        for (String field : new String[]{"white", "red", "green", "blue", "hasUserAccepted"}) {
            assertEquals(field, "true", json.getString(field));
        }
    }

    @Test
    public void pixelationDeniedInThePrologueIsCanceled() throws Exception {
        ScreenRun run = ScreenRun.start(360, ActionFlags.SHOW_PROLOGUE);
        click(run.screen(PixelationActionActivityHolder.class), R.id.negative_button);
        assertEquals("action_canceled", run.error());
    }

    @Test
    public void contrastImageTouchedAndAccepted() throws Exception {
        JSONObject json = touchImageAndAccept(370, ContrastActionActivityHolder.class);
        assertEquals("true", json.getJSONObject("checkContrast").getString("hasUserAccepted"));
    }

    @Test
    public void brightnessImageTouchedAndAccepted() throws Exception {
        JSONObject json = touchImageAndAccept(380, BrightnessActionActivityHolder.class);
        assertEquals("true", json.getJSONObject("checkBrightness").getString("hasUserAccepted"));
    }

    @Test
    public void backlightAskedAfterItsBlinkingTimeAndAccepted() throws Exception {
        ScreenRun run = ScreenRun.start(5900, ActionFlags.SHOW_EPILOGUE, "0", "300");
        Activity screen = run.screen(BacklightActionActivityHolder.class);
        for (int i = 0; i < 100 && screen.findViewById(R.id.result_recommend_action_button_yes) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(screen, R.id.result_recommend_action_button_yes);
        assertEquals("true", run.result().getJSONObject("checkBacklightKeyboard").getString("hasUserAccepted"));
    }

    @Test
    public void backlightBackButtonCancels() throws Exception {
        ScreenRun run = ScreenRun.start(5900, ActionFlags.SHOW_EPILOGUE);
        click(run.screen(BacklightActionActivityHolder.class), R.id.back_button_layout);
        assertEquals("action_canceled", run.error());
    }

    @Test
    public void sdkCancelClosesTheScreenWithAnError() throws Exception {
        ScreenRun run = ScreenRun.start(370, ActionFlags.EMPTY);
        Activity screen = run.screen(ContrastActionActivityHolder.class);
        run.cancel();
        assertEquals("general_error", run.error());
        run.deliver(ScreenRun.started());
        assertTrue(screen.isFinishing());
    }
}
