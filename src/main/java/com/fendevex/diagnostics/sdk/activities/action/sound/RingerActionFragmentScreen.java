/*
 * Runs the ringer check inside the action screen. onCreate records ring volume and ringer mode and
 * installs the default ringtone when the current one is silent. onResume forces full ring volume
 * in normal mode and plays the default ringtone. onPause, a timeout, a missing ringtone or a
 * received result restores the sound state. Outcomes go to resultListener: a timeout as onFailed,
 * a cancel as onSucceeded and a received result as onSkipped. results is static, so all instances
 * share the object set by the latest newInstance.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.RingerInputs;
import com.dordefen.bonsai.Bonsai;

import unnamed.RingerResults;
import unnamed.SoundHelper;

/**
 * RingerActionFragmentScreen class plays the default ringtone at maximum ring volume and restores the sound state afterwards.
 *
 */
public class RingerActionFragmentScreen extends BaseGenericActionFragment<RingerResults> {
    private final String tag = "RingerActionFragmentScreen";

    /**
     * Static, so each fragment's onCreate overwrites it for every instance.
     */
    private static RingerInputs inputs;
    private static RingerResults results = new RingerResults();

    /**
     * Captured in onCreate, before onResume changes them, and written back by restoreSoundState.
     */
    private int originalRingerMode;
    private int originalRingVolume;
    /**
     * When true, restoreSoundState clears the default ringtone installed by onCreate.
     */
    private boolean silentRingtone;
    private Ringtone ringtone;

    /**
     * Inputs and screen parameters travel in the arguments bundle under fixed keys, while results
     * go into the static field.
     */
    public static RingerActionFragmentScreen newInstance(RingerInputs integrationInputs, RingerResults results, BaseGenericActionParameters parameters) {
        RingerActionFragmentScreen.results = results;
        RingerActionFragmentScreen fragment = new RingerActionFragmentScreen();

        Bundle arguments = new Bundle();

        arguments.putParcelable("RingerInputs", integrationInputs);
        arguments.putParcelable("BaseGenericActionParameters", parameters);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.inputs = getArguments().getParcelable("RingerInputs");

        originalRingVolume = SoundHelper.getRingVolume();
        originalRingerMode = SoundHelper.getRingerMode();

        silentRingtone = SoundHelper.isSilentRingtone(getActivity());

        // With a silent ringtone set there would be nothing to hear, so the default ringtone URI
        // is installed for the test.
        if (silentRingtone) {
            SoundHelper.setDefaultRingtone(getActivity(), SoundHelper.getDefaultRingtoneUri(getActivity()));
        }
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

        addIcon();

        // Runs on every resume, so returning to the screen raises the volume and plays again after
        // onPause restored it.
        SoundHelper.setMaxRingVolume();
        SoundHelper.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        playRingtone();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        restoreSoundState();
    }

    private void playRingtone()
    {
        ringtone = RingtoneManager.getRingtone(getActivity(), Settings.System.DEFAULT_RINGTONE_URI);
        // A null ringtone fails the test at once instead of starting playback.
        if (ringtone == null)
        {
            // Marks the ringer unusable and a logical failure, then reports through
            // onResultReceived, which also restores the sound state.
            results.enabled = false;
            results.setLogicalFail(true);
            onResultReceived(results);
        }
        else
        {
            ringtone.play();
            results.enabled = true;
        }
    }

    private void restoreSoundState()
    {
        if (ringtone != null && ringtone.isPlaying())
        {
            ringtone.stop();
        }
        // The ringtone is stopped in any case, but mode, volume and default ringtone are put back
        // only when inputs.ringerEnabled is true.
        if (inputs.ringerEnabled)
        {
            if (silentRingtone)
            {
                SoundHelper.setDefaultRingtone(getActivity(), null);
            }
            SoundHelper.setRingerMode(originalRingerMode);
            SoundHelper.setRingVolume(originalRingVolume);
        }
    }

    @Override
    public long getDelayMillis() {
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        restoreSoundState();
        // A timeout is reported as onFailed with stepId 0, after the sound state is restored.
        resultListener.onFailed(0, results);
    }

    @Override
    public void cancelAction()
    {
        // Flags the user cancel in the shared results and reports it through onSucceeded.
        results.hasUserCanceled = true;
        resultListener.onSucceeded(0, results);
    }

    @Override
    public void onResultReceived(RingerResults resultsFromActivity)
    {
        super.onResultReceived(resultsFromActivity);
        restoreSoundState();
        // Restores the sound first, then hands the received results on as onSkipped.
        resultListener.onSkipped(0, resultsFromActivity);
    }
}
