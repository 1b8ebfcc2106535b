/*
 * Epilogue screen for the video test: the shared message screen, extended to show the recorded
 * thumbnail in its video_capture_image view.
 */
package com.fendevex.diagnostics.sdk.activities.action.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.display.DisplayTestMessageFragment;

import unnamed.ResultListener;
import unnamed.VideoRecordResults;
import unnamed.VideoStage;

public class VideoTestMassageFragment extends DisplayTestMessageFragment {
    private VideoRecordResults result;

    public static VideoTestMassageFragment newInstance(VideoStage type, String title, String message, View.OnClickListener positiveButtonListener, View.OnClickListener negativeButtonListener, ResultListener _listener, VideoRecordResults results) {
        Bundle args = new Bundle();
        // The stage is stored as its ordinal, so reading it back depends on the order of
        // VideoStage's constants.
        args.putInt("type", type.ordinal());
        args.putString("title", title);
        args.putString("message", message);
        VideoTestMassageFragment fragment = new VideoTestMassageFragment();
        // Listeners and results are held by the created fragment.
        fragment.negativeClickListener = negativeButtonListener;
        fragment.positiveClickListener = positiveButtonListener;
        fragment.listener = _listener;
        fragment.results = results;
        // The same object goes into the inherited results field and into this class's own typed
        // result field, so onStart can read thumbnail without a cast.
        fragment.result = results;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        ImageView thumbnail = (ImageView) view.findViewById(R.id.video_capture_image);
        // Shows whatever thumbnail result holds when the screen starts.
        thumbnail.setImageBitmap(result.thumbnail);
    }
}
