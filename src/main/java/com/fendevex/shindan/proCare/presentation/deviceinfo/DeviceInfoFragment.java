/*
 * Shows device information as a list under a header, with a confirm button that reports one value
 * to the presenter. onCreateView injects the presenter, starts the intro animation, attaches the
 * view, binds the model and list, and then wires the confirm button. A confirm tap posts one
 * ActionRequest built from the model's item type and value with USER_SELECTION, and only then
 * plays the outro, so the post does not wait for the animation. onDestroyView detaches the
 * presenter.
 */
package com.fendevex.shindan.proCare.presentation.deviceinfo;

import android.animation.Animator;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActionRequest;
import unnamed.ContentPresenter;
import unnamed.ContentView;
import unnamed.DeviceInfoAdapter;
import unnamed.DeviceInfoBinding;
import unnamed.DeviceInfoModel;
import unnamed.EaseInInterpolator;
import unnamed.Customization;
import unnamed.Payload;
import unnamed.ShakeAnimator;
import unnamed.SlideUpAnimator;

public class DeviceInfoFragment extends BaseFragment implements ContentView {

    DeviceInfoBinding binding;

    @Inject
    public ContentPresenter<ContentView> presenter;

    DeviceInfoModel model;

    public DeviceInfoFragment() {}

    /**
     * The model is kept in a field, and the argument bundle stays empty. data must be a
     * DeviceInfoModel or the cast throws ClassCastException.
     */
    public static DeviceInfoFragment newInstance(Object data) {

        Bundle arguments = new Bundle();
        DeviceInfoFragment contentFragment = new DeviceInfoFragment();
        contentFragment.setArguments(arguments);
        contentFragment.setModel((DeviceInfoModel) data);
        return contentFragment;
    }

    public void setModel(DeviceInfoModel model) {
        this.model = model;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_device_info, container, false);
        // Injection precedes attachView and the click handler because presenter is null until it
        // runs.
        getComponent().inject(this);
        setupAnimations();
        // Logs the display density factor, for example 2.625 on a 420 dpi screen.
        Bonsai.d("DeviceInfoFragment", "density: " + getResources().getDisplayMetrics().density);
        presenter.attachView(this);
        bindData();
        // Below JELLY_BEAN_MR2 the static fallback view replaces the intro animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            binding.fallbackView.setVisibility(View.VISIBLE);
            binding.introAnimation.setVisibility(View.INVISIBLE);
        }
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                List<ActionRequest> value = new ArrayList<ActionRequest>(1);
                // The model supplies both the action name (its item type) and the value, and the
                // payload holds exactly this one action.
                value.add(new ActionRequest(model.getItemType().toString(), model.getValue(), null));
                Payload payload =
                        new Payload(value, Payload.EventSource.USER_SELECTION);
                presenter.postPayload(payload);
                onViewReady();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    public void setupAnimations() {

        binding.introAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.header.animate().alpha(1).setDuration(0);
                binding.confirmButton.animate().alpha(1).setDuration(0);
                // Offsets the button by a full screen height so SlideUpAnimator brings it in from
                // below. The header appears at once, while the title and subtitle fade in over 3.5
                // s with ease-in.
                binding.confirmButton.setTranslationY(getResources().getDisplayMetrics().heightPixels);
                new SlideUpAnimator().animateIn(binding.confirmButton);
                binding.titleText.animate().alpha(1).setDuration(3500).setInterpolator(new EaseInInterpolator());
                binding.subtitleText.animate().alpha(1).setDuration(3500).setInterpolator(new EaseInInterpolator());
            }

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        binding.introAnimation.playAnimation();
    }

    @Override
    public void onViewReady() {
        // Once the outro starts, the intro is hidden through alpha 0, the title and subtitle fade
        // out over 700 ms, and the confirm button shakes.
        binding.outroAnimation.setVisibility(View.VISIBLE);
        binding.outroAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.introAnimation.setAlpha(0);
                binding.titleText.animate().alpha(0).setDuration(700);
                binding.subtitleText.animate().alpha(0).setDuration(700);
                new ShakeAnimator().animate(binding.confirmButton);
            }

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        binding.outroAnimation.playAnimation();
    }

    public void bindData() {
        Customization customization = Customization.getInstance();
        binding.setCustomization(customization);
        binding.setModel(model);
        // The list adapter is built from the model's info items, so the model must be set before
        // onCreateView runs.
        binding.infoList.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.infoList.setLayoutManager(linearLayoutManager);
        binding.infoList.setAdapter(new DeviceInfoAdapter(model.getInfoItems()));
    }


    @Override
    public void setSize(int width, int height) {
        // height is used as a string resource id and width is passed on to showMessageAt. An empty
        // string shows nothing.
        String alertMessage = getString(height);
        if (!TextUtils.isEmpty(alertMessage)) {
            showMessageAt(width, alertMessage);
        }
    }
}
