package com.fendevex.shindan.proCare.presentation.testssummary;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import unnamed.Customization;
import unnamed.FeatureSummaryModel;
import unnamed.ScreenTestsSummaryBinding;

/**
 * Summary of one feature's tests: its title, text and image.
 */
public class TestsSummaryFragment extends BaseFragment {

    ScreenTestsSummaryBinding binding;
    FeatureSummaryModel model;

    public static TestsSummaryFragment newInstance(Object data) {
        TestsSummaryFragment fragment = new TestsSummaryFragment();
        fragment.setArguments(new Bundle());
        fragment.model = (FeatureSummaryModel) data;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_tests_summary, container, false);
        getComponent().inject(this);
        binding.setResources(Customization.getInstance());
        binding.setSummary(model);
        return binding.getRoot();
    }
}
