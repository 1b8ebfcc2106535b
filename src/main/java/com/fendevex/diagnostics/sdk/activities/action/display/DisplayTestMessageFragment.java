/*
 * Shows a prologue or epilogue message screen for a display or video test. newInstance puts the
 * stage, title and message in the arguments bundle and hands the click listeners, ResultListener
 * and results straight to fields. onCreate rebuilds the stage from its ordinal, and onCreateView
 * picks a layout for that stage and dims behind the window. onStart fills in the title and
 * description and wires both buttons to the stored listeners. A back press reports a cancel
 * through the listener, and attach and detach apply and restore DeviceBrightnessSupport on the
 * host activity.
 */
package com.fendevex.diagnostics.sdk.activities.action.display;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.BaseFragment;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import unnamed.DeviceBrightnessSupport;
import unnamed.ResultListener;
import unnamed.VideoStage;

public class DisplayTestMessageFragment extends BaseFragment {

	final private String tag = "DisplayTestMessageFragment";
	protected View view;
	/**
	 * These three values are rebuilt from the arguments in onCreate rather than set by
	 * newInstance.
	 */
	private VideoStage type;
	private String title;
	private String message;

	/*
	 * Click listeners are held per instance; newInstance sets them for the created fragment.
	 */
	protected View.OnClickListener positiveClickListener;
	protected View.OnClickListener negativeClickListener;

	/**
	 * ResultListener and ActionResults are held per instance as well; newInstance sets them
	 * and cancelAction reports to them.
	 */
	protected ResultListener		listener = null;
	protected ActionResults			results = null;

	public static DisplayTestMessageFragment newInstance(VideoStage type,
			String title, String message, View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener, 
			ResultListener listener, ActionResults result) {

		Bundle args = new Bundle();
		// The stage is stored as its position in VideoStage.values() and read back by that index
		// in onCreate. For example, a stage stored as 2 comes back as values()[2].
		args.putInt("type", type.ordinal());
		args.putString("title", title);
		args.putString("message", message);

		DisplayTestMessageFragment fragment = new DisplayTestMessageFragment();
		// These fields are not in the arguments bundle, so only this instance carries them.
		fragment.negativeClickListener = negativeClickListener;
		fragment.positiveClickListener = positiveClickListener;
		fragment.listener = listener;
		fragment.results = result;
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requires the arguments set in newInstance. The stored ordinal indexes values() to get
		// the stage back.
		this.type 		= VideoStage.values()[getArguments().getInt("type")];
		this.title		= getArguments().getString("title");
		this.message	= getArguments().getString("message");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bonsai.d(tag, "onCreateView");
		if(container == null)
		{
			Bonsai.d(tag, "container == null");
		}

		// Dim whatever is behind the activity window 
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Choose the correct layout 
        int layoutResId;
        // Four stages have their own layout. Any other stage, such as EPILOGUE, falls to the
        // default and gets the pixelation prologue layout.
        switch (type)
        {
	        case PIXELATION_PROLOGUE:
	        	layoutResId = R.layout.celle__layout_display_test_prologue;
	        	break;
	        case PIXELATION_EPILOGUE:
	        	layoutResId = R.layout.celle__layout_display_test_epilogue;
			    break;
	        case CAMERA_PROLOGUE:
	        	layoutResId = R.layout.celle__layout_camera_prologue;
			    break;
	        case VIDEO_EPILOGUE:
	        	layoutResId = R.layout.celle__layout_video_test_epilogue;
			    break;
			default:
				layoutResId = R.layout.celle__layout_display_test_prologue;
        		break;
        }
		// Kept in view because onStart looks up the text views and buttons in it, so onCreateView
		// must have run before onStart.
		view = inflater.inflate(layoutResId, container, false);
		return view;
	}

	@Override
	public void cancelAction()
	{
		// If either field is null, a back press is ignored and the screen stays open.
		if (null != listener && null != results)
		{
			Bonsai.d(tag, "onBackPressed - canceling..");
			results.hasUserCanceled = true;
			// The request code is 0, and the cancel is reported through onSucceeded with
			// hasUserCanceled already set, the same way ContrastActionFragmentScreen reports a
			// back press.
			listener.onSucceeded(0, results);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null) {
			// Applied to the host activity whenever one is available at attach time.
			DeviceBrightnessSupport.apply(fragmentActivity);
		}
	}


	@Override
	public void onDetach()
	{
		super.onDetach();

		FragmentActivity activity	= getActivity();
		// Restores only when the host is a BaseActivityActionUIHolder whose isFullscreen is true.
		// Other hosts keep whatever onAttach applied.
		if (null != activity && activity instanceof BaseActivityActionUIHolder &&
				((BaseActivityActionUIHolder)activity).isFullscreen()) {

			DeviceBrightnessSupport.restore(activity);
		}
	}

	@Override
	public void onResume()
	{		
		super.onResume();

		if (type == VideoStage.VIDEO_EPILOGUE)
		{			
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The title and description views are optional in a layout, and a missing one is skipped.
		TextView tv = (TextView) view.findViewById(R.id.test_title);
		if (null != tv) {
			tv.setText(title);
		}

		tv = (TextView) view.findViewById(R.id.test_description);
		if (null != tv) {
			tv.setText(message);
		}

		// The wrappers read the fields at click time, so the listeners newInstance gave this
		// fragment decide what a tap does.
		view.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != positiveClickListener) {
					positiveClickListener.onClick(v);
				}
			}
		});

		// As with the positive button, the result of findViewById is used directly, so every
		// layout chosen in onCreateView needs both button views.
		view.findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != negativeClickListener) {
					negativeClickListener.onClick(v);
				}
			}
		});
	}
}
