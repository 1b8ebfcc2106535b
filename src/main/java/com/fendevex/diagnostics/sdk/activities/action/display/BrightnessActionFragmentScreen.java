/*
 * Shows the brightness test image on a black background inside freeSection and ends the test in
 * one of three ways. A touch on the image reports onSkipped, onTimerFired reports onFailed, and
 * cancelAction reports onSucceeded with hasUserCanceled set. All three hand over the same
 * ContrastActionStatus that this fragment owns.
 */
package com.fendevex.diagnostics.sdk.activities.action.display;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.dordefen.bonsai.Bonsai;

import unnamed.ContrastActionStatus;

/**
 * show the fragment with the brightness test image
 */
public class BrightnessActionFragmentScreen extends BaseGenericActionFragment<ContrastActionStatus> implements View.OnTouchListener {
    private ActionInputsWithTimeout inputs;
    private final String logTag = "BrightnessActionFragmentScreen";

    /**
     * Owned here and handed to resultListener on every report; contrastImageDisplayed becomes true
     * once onStart adds the image.
     */
    private ContrastActionStatus results = new ContrastActionStatus();
    private ImageView imageView;

    public static BrightnessActionFragmentScreen newInstance(ActionInputsWithTimeout input, BaseGenericActionParameters uiParameters) {
        BrightnessActionFragmentScreen myFragment = new BrightnessActionFragmentScreen();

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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(logTag, "onCreateView");

        if (null == container) {
            Bonsai.d(logTag, "container == null");
        }
        rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bonsai.d(logTag, "onStart");

        freeSection.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.brightness_test);
        imageView.setOnTouchListener(this);
        freeSection.addView(imageView);
        // Set only after the image view is added, so a report before onStart carries false.
        results.contrastImageDisplayed = true;
    }

    @Override
    public long getDelayMillis() {
        // Supplies the timeout from the launch inputs, read from the arguments in onCreate, as
        // this fragment's delay.
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        Bonsai.d(logTag, "onTimeout");
        resultListener.onFailed(0, results);
    }

    @Override
    public void cancelAction() {
        Bonsai.d(logTag, "onBackPressed");
        results.hasUserCanceled = true;
        resultListener.onSucceeded(0, results);
    }

    /**
     * Only an ACTION_DOWN on the image view counts. The listener is attached only to imageView, so
     * the id check passes for its events.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // if user touches the screen
        if (null != view &&
                null != event &&
                view.getId() == imageView.getId() &&
                event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Bonsai.d(logTag, "onTouch: touch detected, finishing action");
            // onSkipped is the touch route; the activity turns it into the same event as a
            // timeout, which leads to the epilogue.
            resultListener.onSkipped(0, results);
        }
        // Returning false leaves the event unconsumed, so the image view's own touch handling
        // still runs.
        return false;
    }
}
