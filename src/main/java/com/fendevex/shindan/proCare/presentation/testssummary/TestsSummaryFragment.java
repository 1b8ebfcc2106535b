package com.fendevex.shindan.proCare.presentation.testssummary;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import unnamed.Customization;
import unnamed.FeatureSummaryModel;
import unnamed.ItemTestsSummaryBinding;
import unnamed.ListItem;
import unnamed.ScreenTestsSummaryBinding;

/**
 * Summary of one feature's tests: its title, text and image, and a row per test result.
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
        binding.iconView.setImageBitmap(model.getFeatureImage());
        binding.summaryList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.summaryList.setAdapter(new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ItemTestsSummaryBinding row = DataBindingUtil.inflate(inflater, R.layout.item_tests_summary, parent, false);
                row.setPresenter(Customization.getInstance());
                return new RowHolder(row);
            }

            @Override
            public void onBindViewHolder(RowHolder holder, int position) {
                ListItem item = model.getSummaryItems().get(position);
                holder.row.setItem(item);
                holder.row.issueImage.setImageBitmap(item.thumbnail);
                holder.row.actionImage.setImageBitmap(item.image);
                holder.row.executePendingBindings();
            }

            @Override
            public int getItemCount() {
                return model.getSummaryItems().size();
            }
        });
        return binding.getRoot();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ItemTestsSummaryBinding row;

        RowHolder(ItemTestsSummaryBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}
