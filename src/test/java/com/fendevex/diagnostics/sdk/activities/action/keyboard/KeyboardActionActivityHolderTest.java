package com.fendevex.diagnostics.sdk.activities.action.keyboard;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.KeyboardInputs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.KeyboardActionResults;
import unnamed.ScreenResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hardware button test: pressing the asked key reports it supported. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardActionActivityHolderTest {

    @Rule
    public final ScreenResults<KeyboardActionResults> recorder = new ScreenResults<>(KeyboardActionResults.class);

    @Before
    public void initSdk() {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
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

    @Test
    public void anEmptyKeySequenceReportsAtOnceWithNoKeyTested() throws Exception {
        KeyboardInputs inputs = new KeyboardInputs();
        inputs.timeout = 60000;
        inputs.keyCode = ";";
        inputs.isSequence = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyboardActionActivityHolder.class)
                .putExtra("KeyboardInputs", inputs);
        KeyboardActionActivityHolder holder = Robolectric.buildActivity(KeyboardActionActivityHolder.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.received.children.isEmpty());
        assertTrue(holder.isFinishing());
    }
}
