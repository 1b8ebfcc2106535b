/*
 * Records audio for inputs.duration seconds into a private app file, then plays that file back at
 * maximum music volume and reports the outcome. onResume creates a fresh recorder each time, and
 * its listener counts down the description, sets firstFlag when recording completes and starts
 * playback. Playback sets secondFlag and restores the saved volume. Each outcome goes to
 * resultListener: recording failure or the end of playback via onResultReceived and onSkipped, a
 * timeout via onFailed, and a user cancel via onSucceeded. The results object is a static field
 * that newInstance sets, so all instances share it.
 */
package com.fendevex.diagnostics.sdk.activities.action.sound;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioRecordInputs;
import com.dordefen.bonsai.Bonsai;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;

import unnamed.AudioRecorder;
import unnamed.FlagPairResults;
import unnamed.SoundHelper;

public class AudioRecordActionFragmentScreen extends BaseGenericActionFragment<FlagPairResults> {

    /**
     * Static, so the assignment in onCreate replaces the value seen by every instance.
     */
    private static AudioRecordInputs inputs;
    /**
     * Replaced by each newInstance call; the recorder and playback callbacks below all write into
     * this shared object.
     */
    static FlagPairResults results = new FlagPairResults();
    private final String logTag = "AudioRecordActionFragmentScreen";
    /**
     * The same name is used for writing and reading back, and MODE_PRIVATE replaces the file, so
     * each recording overwrites the previous one.
     */
    public final String fileName = "test.3gp";
    private AudioRecorder recorder;
    /**
     * Holds the music volume read in onCreate; releaseAudioSession writes it back.
     */
    private int sessionId;
    /**
     * Reset to inputs.duration on each resume and lowered by one on every recorder tick.
     */
    int remainingSeconds;

    public AudioRecordActionFragmentScreen() {

    }

    /**
     * Stores results in the static field at once, while inputs and parameters travel in the
     * argument bundle; onCreate reads inputs back from it.
     */
    public static AudioRecordActionFragmentScreen newInstance(AudioRecordInputs inputs, FlagPairResults results, BaseGenericActionParameters parameters) {
        AudioRecordActionFragmentScreen.results = results;
        AudioRecordActionFragmentScreen fragment = new AudioRecordActionFragmentScreen();
        Bundle args = new Bundle();
        args.putParcelable("AudioRecordInputs", inputs);
        args.putParcelable("BaseGenericActionParameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputs = getArguments().getParcelable("AudioRecordInputs");
        // Saved so the volume can be restored after the test
        sessionId = SoundHelper.getMusicVolume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(logTag, "onCreateView");
        if (container == null) {
            Bonsai.d(logTag, "container == null");
        }
        rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        addIcon();
        // Each resume restarts the whole test: the countdown resets, a new recorder is created and
        // recording starts again for the full duration.
        remainingSeconds = inputs.duration;
        descriptionText.setText(String.format(getString(R.string.sound_record_test_recording_description, remainingSeconds)));

        // Create new recorder
        recorder = new AudioRecorder();

        // openRecordingOutput returns null if the file cannot be opened, and that null is handed
        // to the recorder unchanged.
        recorder.setAudioOutput(openRecordingOutput());
        // Start recording
        recorder.startRecording(
                AudioRecorder.RecordingSource.AUDIO,
                inputs.duration,
                Objects.requireNonNull(recorder).new RecorderListener() {
                    // Recording done: play it back
                    @Override
                    public void onFinished() {
                        Bonsai.d(logTag, "recording onComplete");
                        results.firstFlag = true;
                        // Views are updated through runOnUiThread, so the text changes happen on
                        // the UI thread whatever thread calls the listener.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                AudioRecordActionFragmentScreen.this.descriptionText.setText(R.string.sound_record_test_playing_description);
                            }
                        });
                        // Playback starts straight from this callback and reads back the file just
                        // written.
                        startPlayback();
                    }

                    // Count down the remaining seconds in the description
                    @Override
                    public void onTick() {
                        Bonsai.d(logTag, "recording onRecordingTick");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The decrement runs inside the runnable, so remainingSeconds
                                // changes on the UI thread; with a duration of 5, the third tick
                                // shows 2.
                                descriptionText.setText(String.format(getString(R.string.sound_record_test_recording_description, --remainingSeconds)));
                            }
                        });
                    }

                    // Recording failed: report a logical failure
                    @Override
                    public void onFailure(int error) {
                        Bonsai.e(logTag, "recording onError - " + error);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                descriptionText.setText(R.string.sound_record_test_error_description);
                            }
                        });
                        // Reports a logical failure at once; playback never starts, so secondFlag
                        // is not written and the volume is left alone.
                        results.setLogicalFail(true);
                        onResultReceived(results);
                    }
                }, getActivity());
    }

    @Override
    public void onPause() {
        // Cancelling here means that leaving the screen mid-test stops both the recorder and any
        // playing sound.
        stopRecording();
        super.onPause();
    }

    @Override
    public long getDelayMillis() {
        // Returned unchanged from inputs.timeout as the delay in milliseconds.
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        // Stops recording and any playback, then hands the shared results to onFailed, which in
        // the holder leads to action_finished.
        stopRecording();
        resultListener.onFailed(0, results);
    }

    @Override
    public void cancelAction() {
        // onSucceeded is the cancel route: in the holder it fires canceled, and the posted results
        // carry hasUserCanceled.
        results.hasUserCanceled = true;
        resultListener.onSucceeded(0, results);
    }

    @Override
    public void onResultReceived(final FlagPairResults results) {
        super.onResultReceived(results);
        // After the base handling, onSkipped passes the results on; in the holder this fires
        // action_finished with them.
        resultListener.onSkipped(0, results);

    }

    private void stopRecording() {
        // recorder must already exist, which onResume ensures; both onPause and onTimerFired call
        // this method.
        recorder.cancelRecording();
        SoundHelper.stopSound();
    }

    final void startPlayback() {
        // Volume is raised to maximum before playback; both listener callbacks restore the level
        // read in onCreate.
        SoundHelper.setMaxMusicVolume();
        SoundHelper.playFromStream(new SoundHelper.PlaybackListener() {

            // Playback done: the test passed
            @Override
            public void onFinished() {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AudioRecordActionFragmentScreen.this.descriptionText.setText(R.string.sound_record_test_finished_description);
                    }
                });
                // Both flags set means the full record-and-play cycle ran; the volume is restored
                // before reporting.
                results.secondFlag = true;
                releaseAudioSession();
                onResultReceived(results);
            }

            // Playback failed: report a logical failure
            @Override
            public void onFailed(final int error) {
                Bonsai.e(logTag, "onError " + error);
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Failure shows the same finished text as success; the outcome is carried
                        // by secondFlag being false and by the logical fail flag.
                        AudioRecordActionFragmentScreen.this.descriptionText.setText(R.string.sound_record_test_finished_description);
                    }
                });
                results.secondFlag = false;
                results.setLogicalFail(true);
                releaseAudioSession();
                onResultReceived(results);
            }
        }, openRecordingInput());
    }

    // Helper getters for audio recorder
    private FileOutputStream openRecordingOutput() {
        FileOutputStream output = null;
        try {
            // MODE_PRIVATE keeps the file in the app's private storage and replaces any existing
            // contents.
            output = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
        } catch (Exception ex) {
            Bonsai.e("AudioRecordActionFragmentScreen", "getAudioFileOutputStream()", ex);
        }
        // Null when opening failed; the exception is only logged.
        return output;
    }

    private FileInputStream openRecordingInput() {
        FileInputStream input = null;
        try {
            input = getActivity().openFileInput(fileName);
        } catch (Exception ex) {
            Bonsai.e("AudioRecordActionFragmentScreen", "getAudioFileInputStream()", ex);
        }
        return input;
    }

    // Restore the saved volume
    private void releaseAudioSession() {
        // Volume is restored only when inputs.recordingEnabled is true; otherwise it stays at the
        // maximum that startPlayback set.
        if (inputs.recordingEnabled) {
            SoundHelper.setMusicVolume(sessionId);
        }
    }

}
