/*
 * Plays back the recorded file named in the shared result inside a bare FrameLayout, with music
 * volume raised to maximum. onResume saves the current volume and starts playback. Completion, a
 * playback error or a failed start all end in onPlaybackDone, which restores the volume when
 * inputs.recordAudio is set and reports through the host activity's ResultListener.onSkipped.
 * onPause cancels the player.
 */
package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendevex.diagnostics.sdk.activities.base.BaseFragment;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.VideoRecordInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.util.Objects;

import unnamed.AudioRecorder;
import unnamed.ResultListener;
import unnamed.SoundHelper;
import unnamed.VideoRecordResults;

/**
 * Video action 'play video' fragment
 */
public class VideoRecordActionPlayVideoFragment extends BaseFragment implements ResultListener {

    private final String tag = "VideoRecordActionPlayVideoFragment";
    private FrameLayout videoContainer;
    /**
     * Music volume read just before playback so onPlaybackDone can put it back.
     */
    private int savedState;
    private AudioRecorder player = null;
    /**
     * The host activity, cast in onAttach; every report from this fragment goes to it.
     */
    private ResultListener<VideoRecordResults> listener;
    /**
     * Static, so the object set by the latest newInstance is shared by every instance of this
     * fragment.
     */
    static VideoRecordResults result = new VideoRecordResults();
    private VideoRecordInputs inputs;

    /**
     * Incoming callbacks route as follows: onSucceeded and onFailed both end in listener.onFailed,
     * and onSkipped ends in onPlaybackDone.
     */
    @Override
    public void onSucceeded(int viewID, ActionResults results) {
        onResultSkipped(viewID, (VideoRecordResults) results);
    }

    @Override
    public void onFailed(int viewID, ActionResults results) {
        onResultAccepted(viewID, (VideoRecordResults) results);
    }

    @Override
    public void onSkipped(int viewID, ActionResults results) {
        onPlaybackDone(viewID, (VideoRecordResults) results);
    }

    public static VideoRecordActionPlayVideoFragment newInstance(VideoRecordInputs inputs, VideoRecordResults vResults) {
        VideoRecordActionPlayVideoFragment.result = vResults;
        VideoRecordActionPlayVideoFragment fragment = new VideoRecordActionPlayVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(VideoRecordInputs.class.getSimpleName(), inputs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity does not implement ResultListener.
        listener = (ResultListener<VideoRecordResults>) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputs = getArguments().getParcelable(VideoRecordInputs.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        videoContainer = new FrameLayout(getActivity());
        return videoContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception skips playback, including the missing-file one from playVideo or a null
        // outputFile. saved is set to true and onPlaybackDone reports at once.
        try {
            savedState = SoundHelper.getMusicVolume();
            playVideo(result.outputFile.getAbsolutePath());
        } catch (Exception e) {
            Bonsai.e(tag, "onResume()", e);
            result.saved = true;
            //call back to skip screen - no video play
            onPlaybackDone(1, result);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // player is null when playVideo threw before creating it.
        if (player != null) {
            player.cancelRecording();
        }
    }

    @Override
    public void cancelAction() {
        result.hasUserCanceled = true;
        // VideoRecordActionActivityHolder routes onSucceeded to its canceled event, so cancelling
        // here ends the test through CANCEL.
        listener.onSucceeded(1, result);
    }

    public void onPlaybackDone(int viewID, VideoRecordResults baseActionResults) {
        // savedState is set in onResume before playVideo, so a missing file restores the level
        // the user had.
        if (inputs.recordAudio) {
            // Restore volume to original value
            SoundHelper.setMusicVolume(savedState);
        }
        // Reports the static result rather than the argument. VideoRecordActionActivityHolder
        // turns onSkipped into action_finished carrying this object.
        listener.onSkipped(1, result);
    }

    public void onResultAccepted(int viewID, VideoRecordResults baseActionResults) {
        // Both review handlers report the same onFailed call, with the shared result.
        listener.onFailed(1, result);
    }

    public void onResultSkipped(int viewID, VideoRecordResults baseActionResults) {
        listener.onFailed(1, result);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void playVideo(String videoPath) throws Exception {
        Bonsai.i(tag, "playVideo start playing video file: " + videoPath);
        File file = new File(videoPath);

        if (!file.exists())
            throw new Exception("file not found!");


        // Reached only after the existence check, so when the file is missing the volume was never
        // changed.
        SoundHelper.setMaxMusicVolume();

        player = new AudioRecorder();
        player.setVideoOutput(file);
        player.setPreviewContainer(videoContainer);

        // Landscape is forced only on API level 8 and below, but both callbacks reset the
        // orientation to portrait on every level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        player.playVideo(getActivity(), Objects.requireNonNull(player).new RecorderListener() {
            @Override
            public void onFinished() {
                Bonsai.i(tag, "playVideo - finish play video....");
                // cancelled is true after a complete playback and false after a playback error;
                // either way onPlaybackDone reports the same object.
                result.cancelled = true;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                onPlaybackDone(1, result);
            }

            @Override
            public void onTick() {
            }

            @Override
            public void onFailure(int what) {
                Bonsai.e(tag, "playVideo - onError error while playing video....");
                result.cancelled = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                onPlaybackDone(1, result);
            }
        });
    }
}
