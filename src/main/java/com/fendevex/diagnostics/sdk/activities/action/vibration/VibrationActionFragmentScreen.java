/*
 * Vibrates the device in a fixed pattern while the screen is shown and reports the outcome to
 * resultListener. Each onResume saves three vibration intensities through SoundHelper and raises
 * them for the test; onPause, the timeout and cancel put the saved values back. A timeout calls
 * onFailed with vibrated set, cancelAction calls onSucceeded with hasUserCanceled set, and a
 * result passed to onResultReceived is forwarded to onSkipped.
 */
package com.fendevex.diagnostics.sdk.activities.action.vibration;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.dordefen.bonsai.Bonsai;

import unnamed.SoundHelper;
import unnamed.VibrationResults;

public class VibrationActionFragmentScreen
        extends BaseGenericActionFragment<VibrationResults> {

    private final String tag = "VibrationActionFragmentScreen";
    private int savedSettingOne = 0;
    private int savedSettingTwo = 0;
    private int savedSettingThree = 0;
    // passed from activity
    private static VibrationResults result = new VibrationResults();
    private Vibrator vibrator;
    private ActionInputsWithTimeout inputs;

    public static VibrationActionFragmentScreen newInstance(ActionInputsWithTimeout inputs, VibrationResults result, BaseGenericActionParameters parameters) {
        // The field is static, so the latest newInstance call decides which object every instance
        // writes to in onTimerFired and cancelAction.
        VibrationActionFragmentScreen.result = result;
        VibrationActionFragmentScreen f = new VibrationActionFragmentScreen();
        Bundle args = new Bundle();
        args.putParcelable("BaseGenericActionParameters", parameters);
        args.putParcelable("ActionInputsWithTimeout", inputs);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inputs is read from the arguments bundle, which the framework keeps when it recreates
        // the fragment.
        inputs = getArguments().getParcelable("ActionInputsWithTimeout");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        // The first entry is the delay before starting; after it, on and off durations alternate
        // in milliseconds. That gives pulses of 200, 400 and 1000 ms played twice, 5.7 s in all.
        long pattern[] = {0, 200, 500, 400, 500, 1000, 500, 200, 500, 400, 500, 1000};
        // The settings are saved before the vibration starts so they can be restored on leaving.
        saveAndApplySettings();
        // A repeat index of -1 plays the pattern once.
        vibrator.vibrate(pattern, -1);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (vibrator != null) {
            // Stops the vibration when the screen is left; the saved intensities are put back here
            // and saved again on resume.
            vibrator.cancel();
        }
        onComplete();
    }

    private void onComplete() {
        // Can run more than once per showing, for example on timeout and again on pause; each call
        // restores the same saved values.
        SoundHelper.setVibrationIntensities(savedSettingOne, savedSettingTwo, savedSettingThree);
    }

    private void saveAndApplySettings() {
        // save current settings
        savedSettingOne = SoundHelper.getVibrationFeedbackMagnitude();
        // Feedback, call and notification intensities are saved in that order, matching the
        // argument order used when restoring.
        savedSettingTwo = SoundHelper.getVibrationCallMagnitude();
        savedSettingThree = SoundHelper.getVibrationNotificationMagnitude();

        // apply new settings
        SoundHelper.setVibrationIntensities(Integer.MAX_VALUE, 5, 5);
    }

    @Override
    public long getDelayMillis() {
        // The timeout comes from the inputs the holder passed in.
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        onComplete();
        // A timeout is reported as a failure, but vibrated is marked true.
        result.vibrated = true;
        resultListener.onFailed(0, result);
    }

    @Override
    public void cancelAction() {
        onComplete();
        result.hasUserCanceled = true;
        // Reported through onSucceeded, which the holder turns into its canceled trigger.
        resultListener.onSucceeded(0, result);
    }

    @Override
    public void onResultReceived(VibrationResults result) {
        super.onResultReceived(result);
        // Forwards the result it received, not the static field, so the holder stores what arrived
        // here.
        resultListener.onSkipped(0, result);
    }
}
