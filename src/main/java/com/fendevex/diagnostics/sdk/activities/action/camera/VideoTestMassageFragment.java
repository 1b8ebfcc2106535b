package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.display.DisplayTestMessageFragment;

import unnamed.ResultListener;
import unnamed.VideoRecordResults;
import unnamed.VideoStage;

/**
 * Epilogue screen that adds the recorded thumbnail to the shared message layout.
 */
public class VideoTestMassageFragment extends DisplayTestMessageFragment {
    private static VideoRecordResults result;

    public static VideoTestMassageFragment newInstance(VideoStage type, String title, String message, View.OnClickListener positiveButtonListener, View.OnClickListener negativeButtonListener, ResultListener _listener, VideoRecordResults results) {
        // Listeners and results are stored in static fields of the parent fragment, so only one
        // message screen can be configured at a time. Each call replaces the previous one.
        negativeClickListener = negativeButtonListener;
        positiveClickListener = positiveButtonListener;
        listener = _listener;
        DisplayTestMessageFragment.results = results;
        result = results;
        Bundle args = new Bundle();
        args.putInt("type", type.ordinal());
        args.putString("title", title);
        args.putString("message", message);
        VideoTestMassageFragment fragment = new VideoTestMassageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        ImageView thumbnail = (ImageView) view.findViewById(R.id.video_capture_image);
        // result.thumbnail may be null if neither frame lookup returned a frame, in which case the
        // image is cleared. result itself must already be set by newInstance.
        thumbnail.setImageBitmap(result.thumbnail);
    }
}
