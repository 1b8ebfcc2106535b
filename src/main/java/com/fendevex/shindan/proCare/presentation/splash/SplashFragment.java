/*
 * Inflates the splash layout and, on API levels below 18, swaps the main Lottie animation and
 * image for their low-level versions by toggling visibility. Message ids are resolved to text and
 * shown only when the text is non-empty.
 */
package com.fendevex.shindan.proCare.presentation.splash;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

public class SplashFragment extends BaseFragment {

	public static SplashFragment newInstance() {
		Bundle args = new Bundle();

        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.screen_splash, container, false);
		// SDK 17 and lower take the legacy path. Newer levels keep the visibilities set in the
		// layout.
		if (Build.VERSION.SDK_INT < 18) {
			setupLegacyViews(rootView);
		}
		return rootView;
	}

	private void setupLegacyViews(View rootView)
	{
		LottieAnimationView lowLvlAnimView = (LottieAnimationView) rootView.findViewById(R.id.animation_view_in_low_lvl);
		LottieAnimationView highLvlAnimView = (LottieAnimationView)rootView.findViewById(R.id.animation_view_in);
		ImageView celle_image = (ImageView) rootView.findViewById(R.id.celle_image);
		ImageView celle_image_low_lvl = (ImageView) rootView.findViewById(R.id.celle_image_low_lvl);
		// Both pairs stay in the layout. INVISIBLE keeps the hidden views' space, so the low-level
		// versions must occupy the same slots.
		highLvlAnimView.setVisibility(View.INVISIBLE);
		lowLvlAnimView.setVisibility(View.VISIBLE);

		celle_image.setVisibility(View.INVISIBLE);
		celle_image_low_lvl.setVisibility(View.VISIBLE);
	}

	@Override
	public void showMessageAt(int position, int messageId) {
		String messageText = getString(messageId);
		if(!TextUtils.isEmpty(messageText))
		{
			showMessageAt(position, messageText);
		}
	}
}
