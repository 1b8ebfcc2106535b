/*
 * Splash screen shown while loading. It inflates the splash layout and, below API 18, swaps in the
 * low-level animation and logo views. It registers with the injected info presenter and posts it
 * an empty payload, then applies the theme background colour and the cached branding logo. The
 * logo is set on both image views, so whichever one is visible shows it. setSize forwards a
 * non-empty string resource to the base fragment's message display.
 */
package com.fendevex.shindan.proCare.presentation.loading;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import javax.inject.Inject;

import unnamed.Customization;
import unnamed.ImageCache;
import unnamed.InfoPresenter;
import unnamed.InfoView;
import unnamed.Payload;

public class LoadingFragment extends BaseFragment implements InfoView {

    @Inject
    public InfoPresenter<InfoView> presenter;


    /**
     * args is not read; this screen needs no data.
     */
    public static LoadingFragment newInstance(Object args) {
        Bundle bundle = new Bundle();
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_splash, container, false);


        if(Build.VERSION.SDK_INT >= 18) {
            LottieAnimationView animationViewIn = view.findViewById(R.id.animation_view_in);
        } else {
            // Below API 18, the regular animation and logo are hidden and the low-level variants
            // take their place.
            LottieAnimationView animationViewIn = view.findViewById(R.id.animation_view_in);
            animationViewIn.setVisibility(View.INVISIBLE);
            LottieAnimationView animationViewInLowLvl = view.findViewById(R.id.animation_view_in_low_lvl);
            animationViewInLowLvl.setVisibility(View.VISIBLE);
            showLowLevelImage(view);
        }

        // Injection fills presenter, so it has to run before attachView.
        getComponent().inject(this);
        presenter.attachView(this);

        // The presenter gets a payload with no data, marked with the EMPTY event source.
        Payload payload = new Payload<>(null, Payload.EventSource.EMPTY);
        presenter.postPayload(payload);

        ConstraintLayout relayel = view.findViewById(R.id.relay_main);
        relayel.setBackgroundColor(Customization.getInstance().getColor("background").getColor());

        // Both logo views get the bitmap regardless of API level, because which one is visible was
        // decided above.
        ImageView abc = view.findViewById(R.id.celle_image_low_lvl);
        abc.setImageBitmap(ImageCache.getInstance().get("branding.logo"));

        ImageView abc2 = view.findViewById(R.id.celle_image);
        abc2.setImageBitmap(ImageCache.getInstance().get("branding.logo"));

        return view;
    }

    private void showLowLevelImage(View view) {
        ImageView abc = view.findViewById(R.id.celle_image);
        ImageView abcc = view.findViewById(R.id.celle_image_low_lvl);
        abc.setVisibility(View.INVISIBLE);
        abcc.setVisibility(View.VISIBLE);
    }



    @Override
    public void setSize(int size, int textId) {
        // getString needs a valid resource id. Empty text is skipped, so no blank message appears.
        String text = getString(textId);

        if (!TextUtils.isEmpty(text)) {
            showMessageAt(size, text);
        }
    }


}
