package com.fendevex.diagnostics.sdk.activities.action.keyboard;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.KeyboardInputs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.KeyboardActionFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The key and keyboard tests as the SDK runs them: keys pressed, text typed, an input method picked. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardScreensTest {

    @Test
    public void buttonsFlowAsksForEachSupportedKeyInTurn() throws Exception {
        ScreenRun run = ScreenRun.startFlow(20000, new KeyboardActionFlow());
        KeyboardActionActivityHolder screen = run.screen(KeyboardActionActivityHolder.class);
        KeyboardInputs inputs = screen.getIntent().getParcelableExtra("KeyboardInputs");
        for (String key : inputs.keyCode.split(";")) {
            int code = Integer.parseInt(key);
            screen.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONObject json = run.result().getJSONObject("checkButtons");
        assertEquals("true", json.getString("hasVolumeUpPressed"));
        assertEquals("true", json.getString("hasPowerPressed"));
        assertEquals("false", json.getString("isSearchSupported"));
        assertEquals("false", json.getString("timedOut"));
    }

    @Test
    public void aKeyNotPressedInTimeIsReportedTimedOut() throws Exception {
        ScreenRun run = ScreenRun.start(440, ActionFlags.EMPTY, "4400", String.valueOf(KeyEvent.KEYCODE_VOLUME_UP), "0", "300");
        run.screen(KeyboardActionActivityHolder.class);

        JSONObject json = run.result().getJSONObject("checkButtons");
        assertEquals("false", json.getString("hasVolumeUpPressed"));
        assertEquals("true", json.getString("timedOut"));
    }

    @Test
    public void anUntestedKeyIsNamedWithoutItsSpace() throws Exception {
        ScreenRun run = ScreenRun.start(440, ActionFlags.EMPTY, "4400", String.valueOf(KeyEvent.KEYCODE_VOLUME_UP), "0", "300");
        run.screen(KeyboardActionActivityHolder.class);

        assertEquals("false", run.result().getJSONObject("checkButtons").getString("isVolumeDownSupported"));
    }

    @Test
    public void typedTextMatchingTheAskedTextIsCorrect() throws Exception {
        ScreenRun run = ScreenRun.start(920, ActionFlags.EMPTY, "9200", "Hello there");
        TypingActionActivityHolder screen = run.screen(TypingActionActivityHolder.class);
        ((EditText) screen.findViewById(R.id.typing_test_edit_text)).setText("hello there ");
        screen.findViewById(R.id.typing_test_done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject json = run.result().getJSONObject("checkTyping");
        assertEquals("true", json.getString("typingCorrect"));
        assertEquals("false", json.getString("timedOut"));
    }

    @Test
    public void askedTextWithAPercentSignIsShownAndCanBeTyped() throws Exception {
        ScreenRun run = ScreenRun.start(920, ActionFlags.EMPTY, "9200", "100% done");
        TypingActionActivityHolder screen = run.screen(TypingActionActivityHolder.class);
        ((EditText) screen.findViewById(R.id.typing_test_edit_text)).setText("100% done");
        screen.findViewById(R.id.typing_test_done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject json = run.result().getJSONObject("checkTyping");
        assertEquals("true", json.getString("typingCorrect"));
    }

    @Test
    public void nothingTypedInTimeIsReportedTimedOut() throws Exception {
        ScreenRun run = ScreenRun.start(920, ActionFlags.EMPTY, "9200", "Hello there", "0", "300");
        run.screen(TypingActionActivityHolder.class);

        JSONObject json = run.result().getJSONObject("checkTyping");
        assertEquals("false", json.getString("typingCorrect"));
        assertEquals("true", json.getString("timedOut"));
    }

    @Test
    public void theInputMethodPickedInThePickerIsReported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("com.example.ime", "com.example.ime.Ime", "Ime", null)));
        ScreenRun run = ScreenRun.start(10050, ActionFlags.EMPTY);
        SetKeypadActionActivityHolder screen = run.screen(SetKeypadActionActivityHolder.class);
        screen.onWindowFocusChanged(true);
        screen.onWindowFocusChanged(false);

        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime");
        resolver.notifyChange(Settings.Secure.getUriFor(Settings.Secure.DEFAULT_INPUT_METHOD), null);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject json = run.result().getJSONObject("setInputMethod");
        assertEquals("com.example.ime", json.getString("selectedInputMethod"));
        assertEquals("false", json.getString("timedOut"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noInputMethodPickedInTimeKeepsTheDefaultAndTimesOut() throws Exception {
        ScreenRun run = ScreenRun.start(10050, ActionFlags.EMPTY, "0", "300");
        run.screen(SetKeypadActionActivityHolder.class);

        JSONObject json = run.result().getJSONObject("setInputMethod");
        assertEquals("", json.getString("selectedInputMethod"));
        assertEquals("true", json.getString("timedOut"));
    }
}
