/*
 * Shows the multi-touch test screen. It puts a CheckMultiTouchViewNew into the motion frame on
 * each resume and runs under a timer whose delay comes from the inputs' timeout. It reports the
 * outcome through resultListener: onSkipped after completion, onFailed on timeout and onSucceeded
 * on cancel. The holder activity maps these calls to its finished, timeout and cancel paths. The
 * results object is a static field assigned by newInstance, so it is shared by every instance of
 * this class and with the caller that passed it in.
 */
package com.fendevex.diagnostics.sdk.activities.action.touch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseFragmentActionUI;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.dordefen.bonsai.Bonsai;

import unnamed.CheckMultiTouchResults;

public class CheckMultiTouchActionFragmentScreen extends BaseFragmentActionUI<CheckMultiTouchResults> implements CheckMultiTouchViewNew.CompletionListener {

    /**** **** VARIABLES **** ****/
    private final String logTag = "CheckMultiTouchActionFragmentScreen";
    /**
     * Number of children the motion frame holds before any test view is added; onResume compares
     * against it.
     */
    private int emptyChildCount = 0;
    private CheckMultiTouchViewNew view;
    /**
     * Static, so each newInstance call overwrites it for all instances, and the onTimerFired and
     * onCompleted assignments also rebind it class-wide.
     */
    private static CheckMultiTouchResults results = new CheckMultiTouchResults();
    private int numSupportedPointers;
    private ActionInputsWithTimeout inputs;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param params               action name and description
     * @param actionInputs         action inputs including the timeout
     * @param receivedResults      results object shared with the holder activity
     * @param numSupportedPointers number of pointers to test
     * @return A new instance of fragment CheckMultiTouchActionFragmentScreen.
     */
    public static CheckMultiTouchActionFragmentScreen newInstance(BaseGenericActionParameters params, ActionInputsWithTimeout actionInputs,
                                                                  CheckMultiTouchResults receivedResults, int numSupportedPointers) {
        CheckMultiTouchActionFragmentScreen fragment = new CheckMultiTouchActionFragmentScreen();
        // Keeps the caller's own object, so fields set here (supportedPoints, timedOut,
        // hasUserCanceled) are seen by the holder through the same reference.
        results = receivedResults;
        Bundle args = new Bundle();
        args.putInt("key_num_supported_pointers", numSupportedPointers);
        args.putParcelable("BaseGenericActionParameters", params);
        args.putParcelable("ActionInputsWithTimeout", actionInputs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent.
        numSupportedPointers = getArguments().getInt("key_num_supported_pointers");
        inputs = getArguments().getParcelable("ActionInputsWithTimeout");
        Bonsai.d(logTag, "onCreate(): got num of supported pointers = " + numSupportedPointers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(logTag, "onCreateView");
        if (container == null) {
            Bonsai.d(logTag, "container == null");
        }
        View result = inflater.inflate(R.layout.celle__layout_multi_touch_fragment, container, false);
        rootView = result;
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bonsai.d(logTag, "onResume: supported touch points = " + numSupportedPointers);
        results.supportedPoints = numSupportedPointers;
        FrameLayout f = (FrameLayout)rootView.findViewById(R.id.motion_frame);

        // Each resume creates a fresh view, removing the previous one first if present, so touch
        // progress restarts whenever the fragment comes back to the foreground.
        if (f.getChildCount() == emptyChildCount) {
            view = new CheckMultiTouchViewNew(getActivity(), numSupportedPointers, this);
            f.addView(view);
        } else if (f.getChildCount() > emptyChildCount) {
            f.removeView(view);
            view = new CheckMultiTouchViewNew(getActivity(), numSupportedPointers, this);
            f.addView(view);
        }
    }


    @Override
    public long getDelayMillis() {
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        Bonsai.d(logTag, "onTimeout");
        // Takes the view's results and pointer count when available; otherwise the shared object
        // is reported as it stands.
        if (view != null && view.getResults() != null) {
            results = view.getResults();
            results.testedPoints = view.getTestedPoints();
        }
        results.timedOut = true;
        // The holder handles onFailed as a timeout, which still leads to its EXIT stage.
        resultListener.onFailed(0, results);
    }

    @Override
    public void cancelAction() {
        Bonsai.d(logTag, "onBackPressed");
        results.hasUserCanceled = true;
        // The holder handles onSucceeded as a cancel and moves to its CANCEL stage.
        resultListener.onSucceeded(0, results);
    }

    @Override
    public void onResultReceived(CheckMultiTouchResults actionResults)
    {
        super.onResultReceived(actionResults);
        // Passes the field rather than the argument; when called from onCompleted both refer to
        // the view's object.
        resultListener.onSkipped(0, results);
    }


    @Override
    public void onCompleted(CheckMultiTouchResults touchResults) {
        // Rebinds the static field to the view's results before reporting.
        results = touchResults;
        onResultReceived(results);
    }
}
