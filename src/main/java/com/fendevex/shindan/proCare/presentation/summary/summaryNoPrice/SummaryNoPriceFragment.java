/*
 * Shows a results summary from a ResultsInfoScreenModel. onCreateView inflates
 * screen_summary_second, binds the model and theme resources, lists the model's result rows, and
 * wires the exit button and two retry image views. Tapping a row whose ListItem has a subtitle
 * opens a description dialog anchored at that row. A retry tap is guarded by the inherited
 * reportEnabled flag: it either starts a SnapshotTask or reuses the cached snapshot and shows the
 * QR dialog, and onActivityResult hides the snapshot and clears the flag. The model must be set
 * through newInstance or setSummary before the view is created, because binding and list setup
 * read it.
 */
package com.fendevex.shindan.proCare.presentation.summary.summaryNoPrice;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.main.MainActivity;
import com.fendevex.shindan.proCare.presentation.summary.SummaryFragment;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActionRequest;
import unnamed.ClickableSummaryDialog;
import unnamed.Customization;
import unnamed.DeviceListAdapter;
import unnamed.DialogCallback;
import unnamed.ListItem;
import unnamed.Payload;
import unnamed.ResultsInfoScreenModel;
import unnamed.ScreenModel;
import unnamed.ScreenSummarySecondBinding;
import unnamed.ServiceLocator;
import unnamed.SummaryNoPricePresenter;
import unnamed.SummaryNoPriceView;

public class SummaryNoPriceFragment extends SummaryFragment implements SummaryNoPriceView {

    @Inject
    public SummaryNoPricePresenter<SummaryNoPriceView> presenter;

    ScreenSummarySecondBinding binding;

    /**
     * The arguments bundle stays empty and the model is held only in the inherited field; the cast
     * throws ClassCastException if the object is not a ResultsInfoScreenModel.
     */
    public static SummaryNoPriceFragment newInstance(Object model) {
        Bundle args = new Bundle();
        SummaryNoPriceFragment fragment = new SummaryNoPriceFragment();
        fragment.setArguments(args);
        fragment.setSummary((ResultsInfoScreenModel) model);
        return fragment;
    }

    public void setSummary(ResultsInfoScreenModel summary) {
        this.model = summary;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the returned root is added to the container by the fragment
        // manager, not by the inflater.
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_summary_second, container, false);

        // These inherited fields are read later by onRetryClicked, reload and onActivityResult, so
        // they are set from the binding before any of those can run.
        snapshotView = binding.blurImage;
        contentLayout = binding.rootLayout;

        // Injection fills the presenter field, which is null until this call, so it must come
        // before attachView.
        getComponent().inject(this);

        initViews();
        presenter.attachView(this);
        // Both calls read model; a fragment whose summary was never set fails here with a
        // NullPointerException.
        bindSummaryData();
        setupRecyclerView();
        setupRetryButtons();
        setupExitButton();

        setupRetryButton(binding.primaryText);

        // An EMPTY-source payload with no data is posted once per view creation, after the
        // presenter is attached.
        Payload<Object> payload = new Payload<>(null, Payload.EventSource.EMPTY);
        presenter.postPayload(payload);

        return binding.getRoot();
    }

    private void setupExitButton() {
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bonsai.d("SummaryNoPriceFragment", "Exit button pressed");
                List<ActionRequest> payloadList = new ArrayList<>(1);
                // The request carries the device id as a string plus the model's exit style; a
                // null device id throws before anything is posted.
                payloadList.add(new ActionRequest(model.getDeviceId().toString(), model.getExitStyle(), null));
                // The payload goes to the shared presenter from ServiceLocator, tagged
                // USER_SELECTION, before the activity is asked to return to its start screen.
                ServiceLocator.getInstance().getPayloadPresenter().postPayload(new Payload<List<ActionRequest>>(payloadList, Payload.EventSource.USER_SELECTION));

                ((MainActivity) getActivity()).returnToStart();
            }
        });
    }

    /**
     * Both image views share one listener, so either tap runs the same retry path.
     */
    private void setupRetryButtons() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClicked();
            }
        };
        binding.enlargeImage.setOnClickListener(listener);
        binding.lastFrameImage.setOnClickListener(listener);
    }

    private void onRetryClicked() {
        // Setting the flag first makes further taps no-ops until onActivityResult clears it again.
        if (!reportEnabled) {
            reportEnabled = true;
            contentLayout = binding.rootLayout;
            if (snapshot == null) {
                new SnapshotTask().execute();
            } else {
                // With a snapshot already cached, the snapshot view is made fully opaque and the
                // QR dialog opens at once.
                snapshotView.setAlpha(1f);
                onSnapshotReady();
            }
        }
    }

    /**
     * when Fragment about to be destroyed, release the presenter from all updates
     */
    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    public void initViews() {

    }

    @Override
    public void onViewReady() {
    }

    @Override
    protected void reload() {
        presenter.renderIn(contentLayout);
    }

    @Override
    protected void onSnapshotReady() {
        showQrDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code: the snapshot view goes back to alpha 0 and the retry guard
        // is cleared.
        snapshotView.setAlpha(0f);
        reportEnabled = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Update fragment view from properties of model class
     */
    public void bindSummaryData() {
        binding.setThemeResources(Customization.getInstance());
        binding.setSummaryModel(model);
    }

    private void setupRecyclerView() {
        // The adapter and the click handler use the same getResultRows list, so a click position
        // maps straight to an index in that list.
        adapter = new DeviceListAdapter(getContext(), model.getResultRows());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        recycler = binding.recyclerView;
        binding.recyclerView.addOnItemTouchListener(new ItemTouchListener(getContext(), binding.recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The footer row after the results never opens a dialog.
                if (position < model.getResultRows().size()) {
                    // Rows are cast to ListItem.
                    // Rows with a null subtitle have no description and are ignored.
                    if (((ListItem) model.getResultRows().get(position)).getSubtitle() != null) { //show further information
                        // indexOfChild counts only the views now attached to the RecyclerView, not
                        // adapter positions; after scrolling, result 7 may be child 2.
                        selectedIndex = binding.recyclerView.indexOfChild(v);
                        // The info icon is set on before the dialog is built, and the callback
                        // passed below sets it off again.
                        updateInfoIcon(true);
                        // The returned ScreenModel is cast to ClickableSummaryDialog on the next
                        // line, which throws if createDescriptionDialog gives back another type.
                        ScreenModel descriptionDialog = createDescriptionDialog((ListItem) model.getResultRows().get(position));
                        ((ClickableSummaryDialog) descriptionDialog).setAnchorY(getScreenY(v));
                        showTestDescription(descriptionDialog, new DialogCallback() {
                            @Override
                            public void showDialog(DialogFragment dialog) {
                                updateInfoIcon(false);
                            }
                        });
                    }
                }
            }
        }));
    }
}
