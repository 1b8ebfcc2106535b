/*
 * Shows a results summary from a ResultsInfoScreenModel using the screen_summary_first layout.
 * Data goes from newInstance into the inherited model field, then onCreateView binds it together
 * with Customization's theme resources and fills a RecyclerView with its result rows. The exit
 * button posts an ActionRequest and sends the activity back to its start screen. The two image
 * views share a retry path guarded by reportEnabled, which either starts a SnapshotTask or shows
 * the QR dialog over the cached snapshot. The presenter is attached in onCreateView and detached
 * in onDestroyView, and it redraws into contentLayout on reload.
 */
package com.fendevex.shindan.proCare.presentation.summary.summaryWithPrice;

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
import unnamed.ScreenSummaryFirstBinding;
import unnamed.ServiceLocator;
import unnamed.SummaryWithPricePresenter;
import unnamed.SummaryWithPriceView;

public class SummaryWithPriceFragment extends SummaryFragment implements SummaryWithPriceView {

    @Inject
    public SummaryWithPricePresenter<SummaryWithPriceView> presenter;

    ScreenSummaryFirstBinding binding;

    /**
     * Nothing is put in the bundle, so the model lives only in the field set here; passing an
     * object that is not a ResultsInfoScreenModel throws ClassCastException.
     */
    public static SummaryWithPriceFragment newInstance(Object model) {
        Bundle args = new Bundle();
        SummaryWithPriceFragment fragment = new SummaryWithPriceFragment();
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
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_summary_first, container, false);

        // snapshotView and contentLayout must be set before the retry and reload paths use them.
        snapshotView = binding.blurImage;
        contentLayout = binding.rootLayout;

        // The presenter is null until injection, so this has to run before attachView.
        getComponent().inject(this);

        initViews();
        presenter.attachView(this);
        // Binding and list setup both read model, which must already be set through setSummary.
        bindSummaryData();
        setupRecyclerView();
        setupRetryButtons();
        setupExitButton();

        setupRetryButton(binding.primaryText);

        // Posts an empty payload with source EMPTY once the presenter is attached.
        Payload<Object> payload = new Payload<>(null, Payload.EventSource.EMPTY);
        presenter.postPayload(payload);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The snapshot is hidden and the retry guard cleared whatever the request code or result,
        // so the next tap can start again.
        snapshotView.setAlpha(0f);
        reportEnabled = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupExitButton() {
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bonsai.d("SummaryWithPriceFragment", "Exit button pressed");
                List<ActionRequest> payloadList = new ArrayList<>(1);
                // A one-element list holding the device id string and the model's exit style; a
                // null device id throws before anything is posted.
                payloadList.add(new ActionRequest(model.getDeviceId().toString(), model.getExitStyle(), null));
                // Posted through the shared ServiceLocator presenter as a user selection, then the
                // activity, which must be a MainActivity, returns to its start screen.
                ServiceLocator.getInstance().getPayloadPresenter().postPayload(new Payload<List<ActionRequest>>(payloadList, Payload.EventSource.USER_SELECTION));

                ((MainActivity) getActivity()).returnToStart();
            }
        });
    }

    private void setupRetryButtons() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClicked();
            }
        };
        // Both images share one listener and therefore one retry path.
        binding.enlargeImage.setOnClickListener(listener);
        binding.lastFrameImage.setOnClickListener(listener);
    }

    private void onRetryClicked() {
        // The flag is set before any work, so repeated taps are ignored until onActivityResult
        // resets it.
        if (!reportEnabled) {
            reportEnabled = true;
            if (snapshot == null) {
                new SnapshotTask().execute();
            } else {
                // With a snapshot already cached, its view is shown at full opacity and
                // onSnapshotReady runs at once, with no new task.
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
    public void onResume() {
        super.onResume();
        Bonsai.d("SummaryWithPriceFragment", "Fragment is active - sending payload");
    }

    @Override
    public void onViewReady() {
    }

    @Override
    protected void reload() {
        // reload hands drawing to the presenter, targeting the layout stored in onCreateView.
        presenter.renderIn(contentLayout);
    }

    @Override
    protected void onSnapshotReady() {
        showQrDialog(this);
    }

    /**
     * Update fragment view from properties of model class
     */
    public void bindSummaryData() {
        binding.setThemeResources(Customization.getInstance());
        binding.setSummaryModel(model);
    }

    private void setupRecyclerView() {
        // The adapter shows the same list that the click handler indexes by position.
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
                    // Every row must be a ListItem, or the cast throws. A row with
                    // no subtitle shows nothing.
                    if (((ListItem) model.getResultRows().get(position)).getSubtitle() != null) { //show further information
                        // indexOfChild gives the position among attached child views, which
                        // differs from the adapter position once the list has scrolled.
                        selectedIndex = binding.recyclerView.indexOfChild(v);
                        updateInfoIcon(true);
                        // The dialog model is cast to ClickableSummaryDialog on the next line so
                        // it can be anchored at the tapped row's screen Y.
                        ScreenModel descriptionDialog = createDescriptionDialog((ListItem) model.getResultRows().get(position));
                        ((ClickableSummaryDialog) descriptionDialog).setAnchorY(getScreenY(v));
                        // The info icon was switched on just above; the callback given here
                        // switches it off.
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
