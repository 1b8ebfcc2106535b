/*
 * Runs the on-screen color test for the pixelation action. newInstance stores the caller's result
 * object in a static field, and onResume either starts a background thread that steps through the
 * colors or, when usesDefaultSize is false, only paints the layout with inputs.size. The thread
 * shows each color on the UI thread, records it, then waits on lock until a touch or cancelCycle
 * calls notify, or ten seconds pass. After the last color it reports through onSkipped; the timer
 * reports onFailed, and cancelAction reports onSucceeded with hasUserCanceled set.
 */
package com.fendevex.diagnostics.sdk.activities.action.display;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseFragmentActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.action.display.PixelationInputs;
import com.dordefen.bonsai.Bonsai;

import unnamed.PixelationResults;

/**
 * This fragment provides Pixelation diagnostics.
 * It iterates through an array of color codes, setting the background color.
 * Each color stays until the user touches the screen or the interval elapses.
 */
public class PixelationActionFragmentScreen extends BaseFragmentActionUI<PixelationResults> implements View.OnTouchListener {
	private final String tag = "PixelationActionFragmentScreen";
	private static PixelationInputs inputs = null; 	// The action's input params
	/**
	 * Static, so newInstance can set it before the fragment exists; every instance shares this
	 * object, which is the one passed back to resultListener.
	 */
	private static PixelationResults result = new PixelationResults(); 	// action's result params

	public static final int colors[] = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};
	private volatile int currentColor;
	private int colorIndex;
	private long durationMillis = 60 * 1000;
	/**
	 * Upper bound for each color's wait; with four colors and no touches, a full cycle takes about
	 * 40 seconds.
	 */
	private final long intervalMillis = 10 * 1000;
	private RelativeLayout mainLayout;
	private volatile boolean cancelled = false;
	/**
	 * Shared by the cycle thread, onTouch and cancelCycle; it is created in onResume, so the other
	 * two rely on onResume having run first.
	 */
	private Object lock;


	/**
	 * Factory method to create a new instance of this fragment using the provided inputs.
	 *
	 * @return A new instance of fragment PixelationActionFragmentScreen.
	 */
	public static PixelationActionFragmentScreen newInstance(PixelationInputs inputs, PixelationResults result) {
		PixelationActionFragmentScreen.result = result;

		PixelationActionFragmentScreen fragment;
		fragment = new PixelationActionFragmentScreen();

		Bundle args = new Bundle();
		args.putParcelable("PixelationInputs", inputs);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inputs = getArguments().getParcelable("PixelationInputs");

		if (inputs.usesDefaultSize) {
			durationMillis = 42 * 1000;
		} else {
			durationMillis = 5 * 1000;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bonsai.d(tag, "onCreateView");
		if (container == null) {
			Bonsai.d(tag, "container == null");
		}

		rootView = inflater.inflate(R.layout.celle__layout_pixelation_test_fragment, container, false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Bonsai.d(tag, "onResume");

		mainLayout = (RelativeLayout) this.rootView.findViewById(R.id.test_screen_main_layout);

		lock = new Object();

		if (inputs.usesDefaultSize) {
			mainLayout.setOnTouchListener(this);
			cancelled = false;
			new Thread(new ColorCycleTask()).start();
		} else {
			// No thread starts on this path, so the result is reported only through the timer or
			// cancelAction.
			mainLayout.setBackgroundColor(inputs.size);
		}
	}

	@Override
	public void onPause() {
		Bonsai.d(tag, "onPause");

		// Sets cancelled and wakes the waiting thread, so it leaves the loop without calling
		// onSkipped.
		cancelCycle();

		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Bonsai.d(tag, "onDestroy");
	}

	@Override
	public long getDelayMillis() {
		return inputs.timeout;
	}

	@Override
	public void onTimerFired() {
		Bonsai.d(tag, "onTimeout");

		resultListener.onFailed(0, result);
	}

	@Override
	public void cancelAction() {
		Bonsai.d(tag, "onBackPressed");

		result.hasUserCanceled = true;
		resultListener.onSucceeded(0, result);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Bonsai.d(tag, "onTouch down event");
				synchronized (lock) {
					// Wakes the cycle thread early so the next color appears at once. On the last
					// color (index 3), the touch listener is removed, so later touches are
					// ignored.
					lock.notify();
					if (colorIndex == colors.length - 1)
						mainLayout.setOnTouchListener(null);
				}
				break;
		}

		return true;
	}

	class ColorCycleTask implements Runnable {
		@Override
		public void run() {
			try {
				for (int i = 0; i < colors.length; i++) {
					if (cancelled) {
						Bonsai.i(tag, "cancel task");
						break;
					}
					final int shownIndex = i;
					// View changes must run on the UI thread, so the color is posted there while
					// this thread goes on to wait.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							currentColor = colors[shownIndex];
							mainLayout.setBackgroundColor(currentColor);
							Bonsai.i(tag, "changed bg to " + currentColor);
							recordColor(currentColor);
						}
					});
					// Wait for a touch or until the interval elapses before showing the next color.
					synchronized (lock) {
						colorIndex = i;
						lock.wait(intervalMillis);
					}
				}

				// Checked again because a cancel that wakes the last wait ends the loop without
				// reaching the break.
				if (!cancelled) {
					result.updateFullyPixelated();
					result.setRegionsEnabled(true);
					resultListener.onSkipped(0, result);
				}
			} catch (InterruptedException e) {
				Bonsai.e(tag, "ColorTasker()", e);
				result.setLogicalFail(true);
			}
		}
	}

	/**
	 * Sets the region flag tied to a color; for example, RED sets regionOne. Any other color
	 * leaves the result unchanged.
	 */
	private void recordColor(int dispColor) {
		switch (dispColor) {
			case Color.RED:
				result.regionOne = true;
				break;
			case Color.GREEN:
				result.regionTwo = true;
				break;
			case Color.BLUE:
				result.regionThree = true;
				break;
			case Color.WHITE:
				result.regionFour = true;
				break;
		}
	}

	private void cancelCycle() {
		cancelled = true;
		synchronized (lock) {
			lock.notify();
		}
	}
}
