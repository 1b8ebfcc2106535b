/*
 * Records a video to a fixed file on the chosen storage volume while counting seconds down on
 * screen, then grabs a thumbnail frame and replaces itself with VideoRecordActionPlayVideoFragment
 * for playback. The output file is picked in onCreate; recording starts in onResume and is
 * cancelled in onPause, so each resume starts a new recording. Outcomes are written into the
 * static result. A recording that cannot run is reported through resultListener.onSkipped, a fired
 * timer through onFailed, and a cancel through onSucceeded. A finished recording instead hands
 * result to the play fragment.
 */
package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseFragmentActionUI;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.VideoRecordInputs;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.cellepack.storage.CelleStorageVolume;

import java.io.File;
import java.util.Objects;

import unnamed.AudioRecorder;
import unnamed.StorageHelper;
import unnamed.VideoRecordResults;

/**
 * Video action 'take video' screen
 */
public class VideoRecordActionFragmentScreen extends BaseFragmentActionUI<VideoRecordResults> {
    private final String tag = "VideoRecordActionFragmentScreen";
    TextView timerView;
    /**
     * These are static, so all instances share them. newInstance overwrites result, and a
     * recreated fragment will see the most recent one rather than its own (blank ones in a new
     * process).
     */
    static VideoRecordInputs inputs;
    static VideoRecordResults result = new VideoRecordResults();
    private AudioRecorder recorder = null;
    /**
     * Seconds still shown on the countdown. It is reset to inputs.quality on each onResume and
     * lowered by one per onTick.
     */
    int secondsLeft;
    File outputFile;

    public static VideoRecordActionFragmentScreen newInstance(VideoRecordInputs inputs, VideoRecordResults result, BaseGenericActionParameters baseGenericActionParameters) {
        // Sets the static result before the fragment exists, so onCreate and the recorder
        // callbacks write into the object the caller passed. inputs and the screen parameters
        // travel in the arguments bundle instead.
        VideoRecordActionFragmentScreen.result = result;
        VideoRecordActionFragmentScreen fragment = new VideoRecordActionFragmentScreen();
        Bundle args = new Bundle();
        args.putParcelable(VideoRecordInputs.class.getSimpleName(), inputs);
        args.putParcelable(BaseGenericActionParameters.class.getSimpleName(), baseGenericActionParameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added to the host activity's whole window, not only to this fragment's
        // views.
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        inputs = getArguments().getParcelable(VideoRecordInputs.class.getSimpleName());
        // outputFile can be null when no volume or mount point is found. onResume then reports
        // a failure instead of recording.
        outputFile = getOutputMediaFile(inputs.stabilized);
        // The file is recorded in result so the playback fragment can open the same path through
        // result.outputFile.
        result.outputFile = outputFile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(tag, "onCreateView");
        if (container == null) {
            Bonsai.d(tag, "container == null");
        }
        rootView = inflater.inflate(R.layout.celle__layout_camera_video_test_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the countdown from inputs.quality, the same value later passed to
        // startRecording.
        secondsLeft = inputs.quality;
        timerView = (TextView) rootView.findViewById(R.id.video_record_timer);
        timerView.setText(String.format(getString(R.string.camera_video_test_recording_description, secondsLeft)));
        if (outputFile == null) {
            result.setLogicalFail(true);
            result.saved = true;
            onResultReceived(result);
            return;
        }
        // A new recorder is built on every resume because onPause cancels the previous one.
        recorder = new AudioRecorder();
        recorder.setVideoOutput(outputFile);
        RelativeLayout rellayout = rootView.findViewById(R.id.video_record_rellayout);
        recorder.setPreviewContainer(rellayout);
        AudioRecorder.RecordingSource audioSource = AudioRecorder.RecordingSource.VIDEO;
        // The listener is an inner class of this recorder instance, hence the qualified new.
        recorder.startRecording(audioSource, inputs.quality, Objects.requireNonNull(recorder).new RecorderListener() {
            @Override
            public void onFinished() {
                Bonsai.i("VideoRecordActionScreen", "onComplete - complete record video, start playing");
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(outputFile.getAbsolutePath());
                // getFrameAtTime takes microseconds, so quality seconds times 1000000 aims at the
                // end of the clip; for example, 10 gives 10000000, the 10-second mark.
                // OPTION_NEXT_SYNC needs a sync frame at or after that time. If none is found, -1
                // asks the retriever for any frame it deems representative.
                result.thumbnail = retriever.getFrameAtTime(inputs.quality * 1000000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                if (result.thumbnail == null) {
                    result.thumbnail = retriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                }
                // succeeded is true and saved is false only on this path; both failure paths set
                // saved to true. The play fragment receives this same object.
                result.succeeded = true;
                result.saved = false;
                VideoRecordActionPlayVideoFragment fragment = VideoRecordActionPlayVideoFragment.newInstance(inputs, result);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_frame_activity_fragment_placeholder, fragment)
                        .commit();
            }

            @Override
            public void onTick() {
                // runOnUiThread keeps the decrement and the TextView update on the main thread,
                // whichever thread calls onTick. With quality 10, the text reads 9 after the first
                // tick.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondsLeft--;
                        timerView.setText(String.format(getString(R.string.camera_video_test_recording_description, secondsLeft)));
                    }
                });
            }

            @Override
            public void onFailure(int what) {
                Bonsai.i("VideoRecordActionFragmentScreen", "onError - error occurred while recording video");
                result.setLogicalFail(true);
                result.saved = true;
                onResultReceived(result);
            }
        }, getActivity());
    }

    @Override
    public void onPause() {
        // recorder is still null when onResume returned early because there was no output file.
        if (null != recorder) {
            recorder.cancelRecording();
        }
        super.onPause();
    }

    @Override
    public long getDelayMillis() {
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        // Reports the shared result as failed without touching the recorder; the recording is
        // cancelled only by onPause.
        resultListener.onFailed(0, result);
    }

    @Override
    public void cancelAction() {
        result.hasUserCanceled = true;
        // hasUserCanceled is set before reporting. VideoRecordActionActivityHolder routes
        // onSucceeded to its canceled event.
        resultListener.onSucceeded(0, result);
    }

    @Override
    public void onResultReceived(VideoRecordResults baseActionResults) {
        super.onResultReceived(baseActionResults);
        // Reports the static result rather than the argument; both callers in this class pass that
        // same object, so the two agree.
        resultListener.onSkipped(0, result);
    }

    /**
     * onCreate passes inputs.stabilized as toSdCard. The file is always named test.3gp at the
     * volume's mount point, so every run targets the same path. Returns null when the volume is
     * null or its mount point is empty.
     */
    private File getOutputMediaFile(boolean toSdCard) {
        Bonsai.i("VideoRecordActionFragmentScreen", "getOutputMediaFile");
        CelleStorageVolume storageVolume;
        if (toSdCard) {
            storageVolume = StorageHelper.getSdCardVolume(true);
        } else {
            storageVolume = StorageHelper.getPrimaryNonRemovableVolume(true);
        }
        File mediaFile = null;

        if (null != storageVolume && !TextUtils.isEmpty(storageVolume.getMountPoint())) {
            mediaFile = new File(storageVolume.getMountPoint(), "test.3gp");
            Bonsai.i("VideoRecordActionScreen", "getOutputMediaFile() = " + mediaFile.getPath());
        } else {
            Bonsai.i("VideoRecordActionScreen", "getOutputMediaFile() - cannot find path");

        }

        return mediaFile;
    }

}
