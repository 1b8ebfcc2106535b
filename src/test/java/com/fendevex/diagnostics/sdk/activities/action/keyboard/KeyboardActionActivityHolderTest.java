package com.fendevex.diagnostics.sdk.activities.action.keyboard;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.KeyboardInputs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import unnamed.KeyboardActionResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hardware button test: pressing the asked key reports it supported. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardActionActivityHolderTest {

    public static class Recorder {
        public KeyboardActionResults received;

        public void onEvent(KeyboardActionResults results) {
            received = results;
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void register() {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
        EventBus.getDefault().register(recorder);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(recorder);
    }

    @Test
    public void pressingTheAskedKeyReportsItSupported() throws Exception {
        KeyboardInputs inputs = new KeyboardInputs();
        inputs.timeout = 60000;
        inputs.keyCode = String.valueOf(KeyEvent.KEYCODE_VOLUME_UP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyboardActionActivityHolder.class)
                .putExtra("KeyboardInputs", inputs);
        KeyboardActionActivityHolder holder = Robolectric.buildActivity(KeyboardActionActivityHolder.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        holder.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(Looper.getMainLooper()).idle();

        KeyboardActionResults results = recorder.received;
        assertEquals(KeyEvent.KEYCODE_VOLUME_UP, results.children.get(0).id);
        assertTrue(results.children.get(0).supported);
        assertTrue(holder.isFinishing());
    }
}
