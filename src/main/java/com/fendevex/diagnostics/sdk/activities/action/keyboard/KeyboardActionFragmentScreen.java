/*
 * Shows the prompt for one key test and reports its outcome to the holder's result listener.
 * Depending on the key under test, the outcome comes from a forwarded key press, a screen-off
 * broadcast for the power key, or a leave hint plus a foreground-task check for the home key. A
 * timeout reports through onFailed, a cancel through onSucceeded, and any detected key through
 * onSkipped, each after unregistering the screen-off receiver. The per-key result object is filled
 * in place before it is reported.
 */
package com.fendevex.diagnostics.sdk.activities.action.keyboard;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.keyboard.KeyboardInputs;
import com.dordefen.bonsai.Bonsai;

import java.util.List;

import unnamed.KeyboardActionResults;

/**
 * The screen shown to the user when checking for a key-code.
 */

public class KeyboardActionFragmentScreen extends BaseGenericActionFragment<KeyboardActionResults> implements
        BaseActivityActionUIHolder.ActionCallback {

    /**
     * Read from the arguments in onCreate; compared against every key that handleKeyCode receives.
     */
    private int keyCodeToTest;
    /**
     * Reported when a leave hint is not followed by another app in front; -1 is not an Android key
     * code.
     */
    private final int noKeyCode = -1;
    private final String tag = "KeyboardActionFragmentScreen";
    private final long defaultTimeoutMillis = 10000L;
    private BroadcastReceiver screenOffReceiver;
    /**
     * The result for this screen, set by newInstance.
     */
    private KeyboardActionResults pendingResult;
    private KeyboardInputs inputs;

    /**
     * Creates a new instance for the given inputs, result, parameters and key code to test.
     */
    public static KeyboardActionFragmentScreen newInstance(KeyboardInputs inputs, KeyboardActionResults r, BaseGenericActionParameters p, int keyCodeToTest) {
        KeyboardActionFragmentScreen fragmentScreen = new KeyboardActionFragmentScreen();
        // The holder's per-key result object is kept on the instance, while the other values go
        // into the arguments that onCreate reads back.
        fragmentScreen.pendingResult = r;

        // Supply input as an argument.
        Bundle args = new Bundle();
        args.putParcelable("BaseGenericActionParameters", p);
        args.putInt("mKeyCodeToTest", keyCodeToTest);
        args.putParcelable("KeyboardInputs", inputs);
        fragmentScreen.setArguments(args);

        return fragmentScreen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputs = getArguments().getParcelable("KeyboardInputs");
        keyCodeToTest = getArguments().getInt("mKeyCodeToTest");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(tag, "onCreateView");
        if (container == null) {
            Bonsai.d(tag, "container == null");
        }
        rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each test type registers its detector once: a screen-off receiver for the power key, or
        // an observer on the holder for the home key, which the holder calls from onUserLeaveHint.
        if (keyCodeToTest == KeyEvent.KEYCODE_POWER && screenOffReceiver == null) {
            registerScreenOffReceiver();
        } else if (keyCodeToTest == KeyEvent.KEYCODE_HOME && !((KeyboardActionActivityHolder) getActivity()).hasObserver(this)) {
            registerWithHolder();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        bindBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        // For the power key the receiver stays registered while paused, since turning the screen
        // off also pauses the activity; for other keys no receiver exists and the call does
        // nothing.
        if (keyCodeToTest != KeyEvent.KEYCODE_POWER) {
            unregisterScreenOffReceiver();
        }
    }

    private void registerWithHolder() {
        KeyboardActionActivityHolder activityHolder = (KeyboardActionActivityHolder) getActivity();
        activityHolder.addObserver(this);
    }

    /**
     * The timeout for the operation is taken from the inputs.
     */
    @Override
    public long getDelayMillis() {
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        // Marks the result timed out and reports it through onFailed, which the holder records
        // like a finished key.
        unregisterScreenOffReceiver();
        pendingResult.timedOut = true;
        resultListener.onFailed(0, pendingResult);
    }

    @Override
    public void cancelAction() {
        // A user cancel goes through onSucceeded, which the holder treats as cancelling the whole
        // test.
        unregisterScreenOffReceiver();
        pendingResult.hasUserCanceled = true;
        resultListener.onSucceeded(0, pendingResult);
    }

    @Override
    public void onResultReceived(KeyboardActionResults data) {
        super.onResultReceived(data);
        unregisterScreenOffReceiver();
        resultListener.onSkipped(0, data);
    }

    /**
     * Registers for a screen-off event. Once received, it is handled as a press of the power key.
     */
    private void registerScreenOffReceiver() {
        // The receiver unregisters itself first so a repeated screen-off does not report the key
        // twice.
        screenOffReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterScreenOffReceiver();
                handleKeyCode(KeyEvent.KEYCODE_POWER);
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        getActivity()
                .registerReceiver(screenOffReceiver, filter);
    }

    private void unregisterScreenOffReceiver() {
        // The field is cleared only after a successful unregister; any exception, such as one
        // raised when the activity is gone, is logged and the field keeps its value.
        if (screenOffReceiver != null) {
            try {
                getActivity()
                        .unregisterReceiver(screenOffReceiver);
                screenOffReceiver = null;
            } catch (Exception e) {
                Bonsai.e(tag, "receiver = null");
            }
        }
    }

    /**
     * Any key ends the test: supported is set only on a match, but the result is reported either
     * way, so testing 24 and pressing 25 reports supported false; returning true tells the holder
     * the key was consumed.
     */
    public boolean handleKeyCode(int keyCode) {
        Bonsai.i(tag, "onKeyDown(frag) - keycode: " + keyCode + " keyCodeToTest: " + keyCodeToTest);
        if (keyCodeToTest == keyCode) {
            pendingResult.supported = true;
        }
        onResultReceived(pendingResult);
        return true;
    }

    private boolean leftUserHint = false;

    /**
     * Use this to detect home button was pressed.
     */
    @Override
    public void onComplete() {
        Bonsai.d(tag, "in onUserLeaveHint()");
        // remove observer as we know home was pressed
        if (getActivity() != null) {
            ((KeyboardActionActivityHolder) getActivity()).removeObserver(this);
        }
        // Checked in onStop to tell a leave hint apart from an ordinary stop.
        leftUserHint = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (leftUserHint) {
            // When the top task belongs to any package but the system UI, the leave counts as a
            // home press; otherwise the result is reported with noKeyCode.
            if (isOtherAppForeground()) {
                Bonsai.d(tag, "detected home button press");
                handleKeyCode(KeyEvent.KEYCODE_HOME);
            } else {
                Bonsai.d(tag, "detected home button NOT pressed - sending WRONG_KEY_CODE keyCode");
                handleKeyCode(noKeyCode);
            }
            // The flag is reset and the observer removed so a later stop or leave hint does not
            // report again.
            leftUserHint = false;
            if (getActivity() != null && ((KeyboardActionActivityHolder) getActivity()).hasObserver(this)) {
                ((KeyboardActionActivityHolder) getActivity()).removeObserver(this);
            }
        }
    }

    private boolean isOtherAppForeground() {
        String foregroundPackage = getForegroundPackage();
        return !foregroundPackage.equalsIgnoreCase("com.android.systemui");

    }

    private String getForegroundPackage() {
        ActivityManager mActivityManager = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the one in front, and reads the first entry without checking
        // that the list is non-empty.
        List<RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
        RunningTaskInfo currentActivity = tasks.get(0);
        String packageNameTop = currentActivity.topActivity.getPackageName();

        return packageNameTop;
    }

}
