/*
 * Opens the system input method picker the first time the window gains focus, then waits for the
 * default input method setting to change. The action ends in stopTimer by one of three paths: a
 * change seen by the content observer, the base class timeout, or a short timer started when focus
 * returns without a change. stopTimer fills in the current default input method if none was
 * recorded, posts the KeypadData on the EventBus and finishes.
 */
package com.fendevex.diagnostics.sdk.activities.action.keyboard;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolderScheduled;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.InputMethodUtil;
import unnamed.KeypadData;

/**
 * Display an input method picker (for the keyboard) and then detect if a value was set for the default value of the keyboard.
 * <p>
 * If the window regains focus after the picker was shown, a timer of 500ms (in {@link #waitToDetectNoChange()}) finishes the action.
 */
public class SetKeypadActionActivityHolder extends BaseActivityActionUIHolderScheduled {

    private final String tag = "SetKeypadActionActivityHolder";
    private KeypadData result;
    private InputMethodManager inputMethodManager;
    /**
     * Tracks whether the picker still covers the window when stopTimer runs.
     */
    private boolean windowFocused;
    private Handler handler;
    /**
     * PHASE_INITIAL until the picker is shown, then PHASE_PICKER_SHOWN, so focus gains show the
     * picker once and afterwards start the no-change wait.
     */
    private int phase;
    private final int PHASE_INITIAL = 0;
    private final int PHASE_PICKER_SHOWN = 1;
    private ActionInputsWithTimeout inputs;
    private Timer noChangeTimer = null;
    private ContentObserver keypadObserver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = new KeypadData();
        //getting an instance of the inputMethodManager
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service no picker can be shown, so the result is marked as a general error
        // and the action ends at once.
        if (inputMethodManager == null) {
            result.hasErrorOccurred = true;
            result.errorType = AtomicActivityError.GENERAL_ERROR;
            stopTimer();
        }
        phase = PHASE_INITIAL;
        handler = new Handler();
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            inputs = intent.getParcelableExtra("ActionInputsWithTimeout");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        if (hasFocus && phase == PHASE_INITIAL) {
            showInputMethodPicker();
        } else if (hasFocus && phase == PHASE_PICKER_SHOWN) {
            waitToDetectNoChange();
        }
    }

    private void waitToDetectNoChange() {
        Bonsai.d(tag, "waitToDetectNoChange");
        noChangeTimer = new Timer();
        noChangeTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        stopTimer();
                    }
                },
                500
        );
    }

    @Override
    public long getTimerDelay() {
        return inputs.timeout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending no-change wait while the activity is paused; a later focus gain starts
        // a new wait.
        cancelNoChangeTimer();
    }

    @Override
    protected void onDestroy() {
        // The observer unregisters itself after the first change; this covers exits where no
        // change was seen.
        if (keypadObserver != null) {
            getContentResolver().unregisterContentObserver(keypadObserver);
            keypadObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTimerFired() {
        result.timedOut = true;
        stopTimer();
    }

    @Override
    public void stopTimer() {
        super.stopTimer();
        cancelNoChangeTimer();
        // Without window focus the picker may still be open, so a close-system-dialogs broadcast
        // dismisses it.
        if (!windowFocused) {
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // When no change was observed, value takes the default input method package at this
        // moment, so the posted result still names the current one.
        if (TextUtils.isEmpty(result.value)) {
            result.value = InputMethodUtil.getDefaultInputMethodPackage(inputMethodManager);
        }
        EventBus.getDefault()
                .post(result);
        finish();
    }

    private void cancelNoChangeTimer() {
        if (noChangeTimer != null) {
            noChangeTimer.cancel();
            noChangeTimer = null;
        }
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return KeypadData.class;
    }

    private void showInputMethodPicker() {
        Bonsai.d(tag, "showInputMethodPicker");
        inputMethodManager.showInputMethodPicker();
        phase = PHASE_PICKER_SHOWN;
        getContentResolver()
                .registerContentObserver(
                        Settings.Secure.getUriFor(Settings.Secure.DEFAULT_INPUT_METHOD),
                        false,
                        keypadObserver = new ContentObserver(handler) {
                            @Override
                            public void onChange(boolean selfChange) {
                                super.onChange(selfChange);
                                String packageName = InputMethodUtil.getDefaultInputMethodPackage(inputMethodManager);
                                Bonsai.d(tag, "default input method changed, new value: " + packageName);
                                result.value = packageName;
                                // Only the first change is recorded; the observer then unregisters
                                // itself and ends the action.
                                getContentResolver().unregisterContentObserver(this);

                                stopTimer();
                            }
                        });
    }

}
