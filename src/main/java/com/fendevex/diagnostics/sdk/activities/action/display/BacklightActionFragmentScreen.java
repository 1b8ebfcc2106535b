/*
 * Runs the backlight check itself. On creation it reads the button_key_light system setting. While
 * the fragment is resumed, a Timer fires every 1500 ms and either toggles that setting (when it
 * exists and the SDK is below M) or runs the next shell input command on a background thread.
 * Pausing, or the timeout handled in onTimerFired, stops the timer and writes the initial setting
 * value back; the timeout then reports failure. Results are not built here but shared with the
 * activity through sharedResults, which cancelAction and reportTimeout hand to resultListener.
 */
package com.fendevex.diagnostics.sdk.activities.action.display;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.dordefen.bonsai.Bonsai;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BacklightActionResults;

/**
 * show the fragment for the backlight test
 */
public class BacklightActionFragmentScreen extends BaseGenericActionFragment<BacklightActionResults>{
    /**
     * Cycled in order by sendMockKeyEvent when no settings key is usable; each acting tick runs
     * the next entry and wraps around after the third.
     */
    private static final String[] MOCK_KEY_COMMANDS = { "input swipe 200 900 200 300",
            "input tap 0 0",
            "input keyevent 4"
    };
    private ActionInputsWithTimeout inputs;
    /**
     * Set by newInstance so each fragment keeps the results the activity handed to it.
     */
    private BacklightActionResults sharedResults;

    private static final String LOG_TAG = "BacklightActionFragmentScreen";
    /**
     * Created fresh on each onResume and cancelled in stopAndRestoreLight, so the timer runs only
     * between a resume and the next pause or timeout.
     */
    private Timer timer2;
    long startTime;
    /**
     * Keeps counting across timer restarts; only its remainder modulo the command count is used.
     */
    int commandIndex;

    /**
     * Flipped after each write, so successive ticks alternate between writing -1 (when true) and 0
     * (when false).
     */
    boolean lightOn = true;
    // -2147483647 marks a missing key light setting
    int initialLightValue = -2147483647;
    boolean hasSettingsKey = false;

    public static BacklightActionFragmentScreen newInstance(ActionInputsWithTimeout input, BacklightActionResults sharedResults, BaseGenericActionParameters uiParameters) {
        BacklightActionFragmentScreen myFragment = new BacklightActionFragmentScreen();
        myFragment.sharedResults = sharedResults;

        Bundle args = new Bundle();
        args.putParcelable("BaseGenericActionParameters", uiParameters);
        args.putParcelable("ActionInputsWithTimeout", input);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputs = getArguments().getParcelable("ActionInputsWithTimeout");
        // Reading here fixes hasSettingsKey and the restore value before the first onResume starts
        // the timer.
        readInitialLightValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(LOG_TAG, "onCreateView");
        
        if (null == container) {
            Bonsai.d(LOG_TAG, "container == null");
        }
        rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hasSettingsKey) {
            Bonsai.d(LOG_TAG, "change keyboard light settings");
        } else {
            Bonsai.d(LOG_TAG, "mock keycode back event");
        }

        // The timer restarts on every resume, paired with the stop in onPause.
        startTimer();
    }

    @Override
    public void onStart() {
        super.onStart();

        bindBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Restores the light whenever the fragment leaves the foreground, so the setting is not
        // left in a toggled state.
        stopAndRestoreLight();
    }

    @Override
    public long getDelayMillis() {
        // The same launch timeout also bounds the tick window in startTimer.
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        // The light is restored before reporting, because the report moves the activity on to its
        // analyze step.
        stopAndRestoreLight();
        reportTimeout();
    }

    @Override
    public void cancelAction() {
        sharedResults.hasUserCanceled = true;
        // On the backlight activity holder, onSucceeded leads to the canceled event, so the cancel
        // goes through it with hasUserCanceled set.
        resultListener.onSucceeded(0, sharedResults);
    }

    private void startTimer() {
        // periodically toggle the key light or send a mock input event
        timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                long timeSinceStart = System.currentTimeMillis()-startTime;
                // Ticks stop acting in the last 2000 ms before the timeout. With a 10000 ms
                // timeout, the ticks near 0, 1500, …, 7500 ms act, and the one near 9000 ms (1000
                // ms left) is skipped.
                long remainingTime = inputs.timeout - timeSinceStart;
                Bonsai.d(LOG_TAG, "time remaining for action: " + remainingTime);
                if (remainingTime > 2000) {
                    onTimerTick();
                }
            }
        }, 0, 1500);

        startTime = System.currentTimeMillis();
    }

    private void onTimerTick() {
        if (hasSettingsKey) {
            setKeyLight(lightOn ? -1 : 0);
            lightOn = !lightOn;
        } else {
            sendMockKeyEvent();
        }
    }

    private void sendMockKeyEvent() {
        // run shell command
        new Thread(new Runnable() { public void run() { try
        {
            // The post-increment plus modulo wraps the index: a count of 4 runs entry 4 % 3 = 1,
            // the tap command.
            String cmd = MOCK_KEY_COMMANDS[commandIndex++ % MOCK_KEY_COMMANDS.length];
            // Each command runs as a separate process off the timer thread; its stdout is read to
            // the end so the outcome can be logged.
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line;
            StringBuilder output = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }
            Bonsai.d(LOG_TAG, "mock key event="+cmd+", result="+output.toString());
        }
         catch(Exception e)
         {
             // Any failure to start or read the process is only logged, and later ticks carry on
             // with the next command.
             Bonsai.d(LOG_TAG, "mockKeyEvent error : " + e.toString());
         }
         }

        }).start();
    }

    private void setKeyLight(int val) {
        // Below M, the value goes straight into Settings.System under button_key_light; from M on,
        // nothing is written and only a log line remains.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Bonsai.d(LOG_TAG, "setLight value: " + val);
            Settings.System.putInt(getActivity().getContentResolver(), "button_key_light", val);
        } else {
            Bonsai.d(LOG_TAG, "setLight cant chang private setting with settings provider");
        }
    }

    private void stopAndRestoreLight() {
        Bonsai.i(LOG_TAG, "onFinishAction");

        if (timer2 != null) {
            // Null until the first onResume, so a pause or timeout before that skips the cancel.
            timer2.cancel();
        }

        if (hasSettingsKey) {
            Bonsai.i(LOG_TAG, "changing back to initial settings value");
            // Writes back the value read in onCreate; when the setting was absent, nothing is
            // written.
            setKeyLight(initialLightValue);
        }
    }

    private void reportTimeout() {
        resultListener.onFailed(0, sharedResults);
    }

    private void readInitialLightValue() {
        initialLightValue = Settings.System.getInt(getActivity().getContentResolver(), "button_key_light", -2147483647);
        // Both conditions are needed: an absent setting yields the sentinel, and setKeyLight does
        // not write from M on.
        hasSettingsKey = initialLightValue != -2147483647 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        Bonsai.d(LOG_TAG, "initialLightValue: " + initialLightValue + " ,hasSettingsKey: " + hasSettingsKey);
    }
}
