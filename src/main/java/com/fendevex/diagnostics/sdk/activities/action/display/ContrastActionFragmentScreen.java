/*
 * Shows the contrast test image on a black background inside the generic action fragment and
 * reports back to the hosting ResultListener. A touch on the image calls onSkipped, the timer
 * calls onFailed, and a back press sets hasUserCanceled and then calls onSucceeded. All three pass
 * the same results instance, which onStart marks as displayed.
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

import unnamed.ContrastActionResults;

public class ContrastActionFragmentScreen
	extends
	BaseGenericActionFragment<ContrastActionResults>
	implements android.view.View.OnTouchListener
{
	final private String tag = "ContrastActionFragmentScreen";
	private ActionInputsWithTimeout 			timeout;
	
	private ContrastActionResults				results = new ContrastActionResults();
	
	private ImageView    					imageView;
	
	/*
	 * Standard static constructor
	 */
	public static ContrastActionFragmentScreen newInstance(ActionInputsWithTimeout timeout, BaseGenericActionParameters params)
	{
		ContrastActionFragmentScreen fragment = new ContrastActionFragmentScreen();

		Bundle args = new Bundle();

		// Both values travel in the arguments bundle under fixed keys, and onCreate reads back
		// only the timeout entry.
		args.putParcelable("BaseGenericActionParameters", params);
		args.putParcelable("ActionInputsWithTimeout", timeout);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
 		timeout = getArguments().getParcelable("ActionInputsWithTimeout");
 		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bonsai.d(tag, "onCreateView");
		if(container == null)
		{
			Bonsai.d(tag, "container == null");
		}
		rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
		return rootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		Bonsai.d(tag, "onStart");
		
		freeSection.setBackgroundColor(Color.BLACK);
		
		imageView = new ImageView(getActivity());
		imageView.setImageResource(R.drawable.contrast_test);
		imageView.setOnTouchListener(this);
		freeSection.addView(imageView);
		
		/* 
		 * Image is shown; mark it in the results, which are reported
		 * on timeout as well as on touch.
		 */
		results.contrastImageDisplayed = true;
	}

	@Override
	public long getDelayMillis()
	{
	 	// Returns the timeout read in onCreate, so onCreate must have run before this is asked.
	 	return timeout.timeout; 
	}

	@Override
	public void onTimerFired()
	{
		Bonsai.d(tag, "onTimeout");
		// The request code is always 0. The holder's onFailed moves the test to POST_ACTION with
		// these results.
		resultListener.onFailed(0, results);
	}

	@Override
	public void cancelAction()
	{
		Bonsai.d(tag, "onBackPressed");
		// Set before reporting, so the holder's cancel path posts results that mark the cancel.
		results.hasUserCanceled = true;
		resultListener.onSucceeded(0, results);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only an ACTION_DOWN on the image reports. Other actions on it, or null arguments, do
		// nothing.
		if (v == null || event == null)
		{
			// Do nothing.
		}
		else if (v.getId() == imageView.getId() &&
			event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			Bonsai.d(tag, "onTouch: touch detected, finishing action");
			resultListener.onSkipped(0, results);
		}
		// Returning false leaves the event unconsumed. Each further ACTION_DOWN on the image calls
		// onSkipped again.
		return false;
	}
}
