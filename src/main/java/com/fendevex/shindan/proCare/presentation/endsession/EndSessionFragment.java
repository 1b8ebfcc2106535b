/*
 * Shows the final session screen. It binds the theme and EndSessionData to the layout, registers
 * with the injected presenter and posts it an empty payload. It then plays a Lottie animation
 * tinted with the "elastic" theme colour: the logo slides in as the animation starts, and the
 * title, subtitle and button appear when it ends. The button is styled from "btn_secondary" and
 * asks the hosting MainActivity to end the session. The presenter is attached in onCreateView and
 * detached in onDestroyView, so its view reference lasts exactly as long as the view.
 */
package com.fendevex.shindan.proCare.presentation.endsession;

import android.animation.Animator;
import android.databinding.DataBindingUtil;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;

import javax.inject.Inject;

import unnamed.ButtonStyle;
import unnamed.Customization;
import unnamed.EndSessionData;
import unnamed.EndSessionPresenterImpl;
import unnamed.EndSessionView;
import unnamed.ImageCache;
import unnamed.Payload;
import unnamed.ScreenEndSessionBinding;

public class EndSessionFragment extends BaseFragment implements EndSessionView {
    /**
     * Set by newInstance before the view exists and read by applyData, which binds it as the
     * status view model.
     */
    EndSessionData data;
    ScreenEndSessionBinding binding;

    @Inject
    public EndSessionPresenterImpl<EndSessionView> presenter;

    /**
     * args must be an EndSessionData, because any other type fails the cast. The data is held only
     * in a field; the arguments bundle stays empty.
     */
    public static EndSessionFragment newInstance(Object args) {
        Bundle bundle = new Bundle();
        EndSessionFragment fragment = new EndSessionFragment();
        fragment.setArguments(bundle);
        fragment.setData((EndSessionData) args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_end_session, container, false);

        // The logo image is set here, but the logo only becomes visible when the animation starts.
        binding.logoImage.setImageBitmap(ImageCache.getInstance().get("branding.logo"));

        // Injection fills presenter, so it must run before attachView.
        getComponent().inject(this);
        presenter.attachView(this);

        // Needs binding to exist already, so it cannot run before the inflate above.
        applyData();

        // hand the presenter an empty payload
        Payload payload = new Payload<>(null, Payload.EventSource.EMPTY);
        presenter.postPayload(payload);

        LottieAnimationView view;
        // API level 18 and up uses the regular animation view; older devices use the separate
        // low-level view from the same layout.
        if (Build.VERSION.SDK_INT >= 18) {
            view = binding.animationViewIn;
        } else {
            view = binding.animationViewInLowLvl;
        }

        // SRC_ATOP paints the theme colour over every drawn pixel while keeping that pixel's
        // alpha. The "**" key path below applies the filter to all layers.
        ColorFilter colorFilter = new PorterDuffColorFilter(Customization.getInstance()
                .getColor("elastic").getColor(), PorterDuff.Mode.SRC_ATOP);

        view.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(colorFilter));

        // The listener is registered before playAnimation, so the start callback that reveals the
        // logo is not missed.
        view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.move_down);
                binding.logoImage.startAnimation(anim);
                binding.logoImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The button and texts stay hidden until the animation finishes.
                binding.textButton.setVisibility(View.VISIBLE);
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        view.playAnimation();

        // The same secondary style drives the fill, pressed fill, border and text colours. The
        // inner border takes the separate "divider2" colour.
        ButtonStyle bs = Customization.getInstance().getButton("btn_secondary");

        binding.textButton.setInnerColor(bs.getFillColor().getColor());
        binding.textButton.setInnerColorClick(bs.getFillColorHover().getColor());
        binding.textButton.setExternalBorderColor(bs.getBorderColor().getColor());
        binding.textButton.setInnerBorderColor(Customization.getInstance().getColor("divider2").getColor());
        binding.textButton.setTextColor(bs.getTextStyle().getColor().getColor());


        binding.textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be MainActivity.
                MainActivity activity = (MainActivity) getActivity();
                activity.endSession();
            }
        });

        return binding.getRoot();
    }

    public void setData(EndSessionData data) {

        this.data = data;

    }

    @Override
    public void onDestroyView() {

        presenter.detachView();

        super.onDestroyView();
    }

    public void applyData() {
        binding.setThemeResources(Customization.getInstance());
        binding.setStatusViewModel(data);
    }

    /**
     * Does nothing; this screen shows no size-dependent message.
     */
    @Override
    public void setSize(int size, int textId) {
    }
}
