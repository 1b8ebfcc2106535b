/*
 * Plays a test clip through the phone earpiece at maximum music volume and turns the outcome into
 * a results object for the hosting activity's ResultListener. Playback starts in onResume and
 * stops in onPause. The outcome is reported by one of three calls to resultListener: onSkipped
 * after playback finishes or errors, onFailed when the base class timer fires, and onSucceeded
 * when the user cancels. The results object lives in a static field set by newInstance, so every
 * instance works on the same object.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioEarpieceInputs;
import com.dordefen.bonsai.Bonsai;

import unnamed.AudioEarpieceResults;
import unnamed.SoundHelper;

public class AudioEarpieceActionFragmentScreen extends BaseGenericActionFragment<AudioEarpieceResults> {
    /**
     * Static, so each newInstance call replaces it for all instances; the playback listener writes
     * into this shared object.
     */
    private static AudioEarpieceResults result = new AudioEarpieceResults();
    private static AudioEarpieceInputs inputs;
    /**
     * Holds the music volume read before playback so that stopPlayback can put it back.
     */
    private int playerId = 0;

    private SoundHelper.PlaybackListener playerListener = new SoundHelper.PlaybackListener() {
        @Override
        public void onFailed(int what) {
            Bonsai.i("AudioEarpieceActionFragmentScreen", "onError:" + what);
            // A playback error still goes through onResultReceived, so the activity receives it
            // via onSkipped with result false and the logical-fail flag set.
            result.setLogicalFail(true);
            result.result = false;
            onResultReceived(result);
        }

        @Override
        public void onFinished() {
            Bonsai.i("AudioEarpieceActionFragmentScreen", "onComplete");
            result.result = true;
            onResultReceived(result);
        }
    };

    public static AudioEarpieceActionFragmentScreen newInstance(AudioEarpieceInputs inputs, AudioEarpieceResults results, BaseGenericActionParameters delegate) {
        /** latch to results */
        result = results;
        /** Instantiate a new fragment. */
        AudioEarpieceActionFragmentScreen fragment = new AudioEarpieceActionFragmentScreen();
        /** Create a new Bundle and add initial data. */
        Bundle args = new Bundle();
        /** Add the parameters. */
        args.putParcelable("AudioEarpieceInputs", inputs);
        args.putParcelable("BaseGenericActionParameters", delegate);
        /** Add the Bundle to the fragment. */
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads inputs back from the arguments bundle, which only newInstance fills;
        // getDelayMillis and stopPlayback both dereference it.
        inputs = getArguments().getParcelable("AudioEarpieceInputs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d("AudioEarpieceActionFragmentScreen", "onCreateView()");
        if (container == null)
            Bonsai.d("AudioEarpieceActionFragmentScreen", "container == null");

        rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        addIcon();
        startPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public long getDelayMillis() {
        // Timeout for the base class timer. When it elapses, onTimerFired stops playback and
        // reports onFailed.
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        stopPlayback();
        resultListener.onFailed(0, result);
    }

    @Override
    public void cancelAction() {
        /**
         * User canceling is reported through onSucceeded.
         **/
        result.hasUserCanceled = true;
        resultListener.onSucceeded(0, result);
    }

    @Override
    public void onResultReceived(AudioEarpieceResults result) {
        super.onResultReceived(result);
        // Stopping first restores the saved volume before the activity moves on to its next state.
        stopPlayback();
        resultListener.onSkipped(0, result);
    }

    private void startPlayback() {
        // The current volume is saved before it is raised to maximum; reversing these steps would
        // save the maximum instead.
        playerId = SoundHelper.getMusicVolume();
        SoundHelper.setMaxMusicVolume();
        SoundHelper.playSoundInEarpiece(playerListener, getActivity(), R.raw.celle__audio_test);
    }

    private void stopPlayback() {
        SoundHelper.stopSound();
        // The saved volume is restored only when earpieceEnabled is set; otherwise the music
        // volume stays at maximum after the test.
        if (inputs.earpieceEnabled) {
            SoundHelper.setMusicVolume(playerId);
        }
    }
}
