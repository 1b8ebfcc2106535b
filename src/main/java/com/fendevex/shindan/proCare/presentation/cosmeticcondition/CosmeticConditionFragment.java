/*
 * Presents a single-choice list, built from either a locked-status or a cosmetic-condition screen,
 * and reports the code of the chosen option to the presenter. loadModel turns the incoming screen
 * into a CosmeticConditionModel and picks the action title. onCreateView then injects, starts the
 * intro animation, wires the confirm button, attaches the presenter and binds the list. Row taps
 * go through TouchListener to selectOption, which marks matching items selected and stores the
 * code in selectedId. A confirm with a selection plays the outro, and when the outro ends one
 * ActionRequest is posted with USER_SELECTION and the selection is cleared.
 */
package com.fendevex.shindan.proCare.presentation.cosmeticcondition;

import android.animation.Animator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.AlertPresenter;
import unnamed.AlertView;
import unnamed.BounceAnimator;
import unnamed.CosmeticConditionModel;
import unnamed.CosmeticConditionScreen;
import unnamed.CosmeticItemType;
import unnamed.Customization;
import unnamed.DialogId;
import unnamed.FadeOutAnimator;
import unnamed.ActionRequest;
import unnamed.LockedStatusItemType;
import unnamed.LockedStatusScreen;
import unnamed.ListItem;
import unnamed.OptionAdapter;
import unnamed.Payload;
import unnamed.ScreenModel;
import unnamed.SingleSelectionBinding;

public class CosmeticConditionFragment extends BaseFragment implements AlertView {

    SingleSelectionBinding binding;
    /**
     * noSelection is null, so clearing selectedId means setting it to null. The TextUtils.isEmpty
     * check in onConfirmClicked treats that as no choice.
     */
    private static final String noSelection = null;

    @Inject
    public AlertPresenter<AlertView> presenter;

    /**
     * Code of the chosen ListItem, or null while nothing is chosen. It is reset on view creation,
     * on resume and after each post.
     */
    private String selectedId;
    /**
     * Action title sent along with the selection. loadModel sets it from the item type that
     * matches the screen id.
     */
    String selectedTitle;
    private OptionAdapter adapter;

    CosmeticConditionModel model;

    public CosmeticConditionFragment() {}

    public static CosmeticConditionFragment newInstance(Object data) {
        Bundle arguments = new Bundle();
        CosmeticConditionFragment cosmeticConditionFragment = new CosmeticConditionFragment();
        cosmeticConditionFragment.setArguments(arguments);
        cosmeticConditionFragment.loadModel((ScreenModel) data);
        return cosmeticConditionFragment;
    }

    /**
     * Picks the screen type by screen id and copies its title, items, description and footer into
     * one model shape. For any other id, model and selectedTitle are left unchanged, so the screen
     * id must be one of these two before the view is created.
     */
    public void loadModel(ScreenModel data) {
        if (data.getScreenId().equals(DialogId.LOCKED_STATUS_SCREEN_ID)) {
            selectedTitle = LockedStatusItemType.LIST_IMAGE_TITLE_DESCRIPTION.toString();
            model = new CosmeticConditionModel(
                    ((LockedStatusScreen) data).getTitle(), ((LockedStatusScreen) data).getItems(),
                    ((LockedStatusScreen) data).getDescription(), ((LockedStatusScreen) data).getFooter());
        } else if (data.getScreenId().equals(DialogId.COSMETIC_CONDITION_SCREEN_ID)) {
            selectedTitle = CosmeticItemType.LIST_IMAGE_TITLE_DESCRIPTION.toString();
            model = new CosmeticConditionModel(
                    ((CosmeticConditionScreen) data).getTitle(), ((CosmeticConditionScreen) data).getItems(),
                    ((CosmeticConditionScreen) data).getDescription(), ((CosmeticConditionScreen) data).getFooter());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.screen_single_selection, container, false);
        // Injection comes first because presenter, used by attachView and by later posts, is null
        // until then.
        getComponent().inject(this);
        // setupAnimations starts the intro at once. Its start callback then drops the confirm
        // button in from below.
        setupAnimations();
        setupClickListener();
        selectedId = noSelection;
        presenter.attachView(this);
        // bindData also builds the RecyclerView adapter. resetSelections in onResume needs that
        // adapter.
        bindData();
        applyDensityLayout();
        // Below JELLY_BEAN_MR2 the static fallback view is shown and the intro animation is
        // hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            binding.fallbackView.setVisibility(View.VISIBLE);
            binding.introAnimation.setVisibility(View.INVISIBLE);
        }
        return binding.getRoot();
    }

    private void applyDensityLayout() {
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        // Only screens at exactly 420 dpi are adjusted. Every other density keeps the layout's own
        // values.
        if (screenDensity == DisplayMetrics.DENSITY_420) {
            adjustLayoutForDensity();
        }
    }

    // Resizes and nudges the confirm button on 420 dpi screens.
    private void adjustLayoutForDensity() {
        // Worked example at 420 dpi (density factor 2.625): 72.5 dp gives 190.3 px, truncated to
        // 190 and used as both width and height. 3 dp gives 7.875, cast to 7, and 1.8 dp gives
        // 4.725, cast to 4, so the button moves 7 px up and 4 px left.
        int animationWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72.5f,
                getResources().getDisplayMetrics());
        float translationY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f,
                getResources().getDisplayMetrics());
        float translationX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.8f,
                getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(animationWidth, animationWidth);

        binding.confirmButton.setLayoutParams(layoutParams);
        binding.confirmButton.setTranslationY(-translationY);
        binding.confirmButton.setTranslationX(-translationX);
    }

    private void setupClickListener() {
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
    }

    private void onConfirmClicked() {
        // Confirming with no chosen option shows a failure message instead of the outro. The check
        // relies on isEmpty because noSelection is null.
        if (TextUtils.isEmpty(selectedId) || selectedId.equals(noSelection)) {
            showFailure("Please select one of the options");
        } else {
            onViewReady();
        }
    }

    protected String getSelectedId() {
        // String.valueOf turns a null selectedId into the text "null", so this never returns null.
        return String.valueOf(selectedId);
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
                binding.confirmButton.animate().alpha(1.0f).setDuration(0);
                // Places the button a full screen height below its spot so BounceAnimator can
                // bring it in from off-screen.
                binding.confirmButton.setTranslationY(getResources().getDisplayMetrics().heightPixels);
                new BounceAnimator().animateIn(binding.confirmButton);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Content fades in over 700 ms, and only once the intro has finished.
                binding.content.animate().alpha(1).setDuration(700);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        binding.introAnimation.playAnimation();
    }

    @Override
    public void onViewReady() {
        // Swaps the intro for the outro and fades out the confirm button before the outro plays.
        binding.introAnimation.setVisibility(View.INVISIBLE);
        binding.outroAnimation.setVisibility(View.VISIBLE);
        new FadeOutAnimator().animateOut(binding.confirmButton);

        binding.outroAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.content.animate().alpha(0).setDuration(700);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The selection is posted only after the outro ends, as a single ActionRequest of
                // selectedTitle and the chosen code. selectedId is then cleared, so the next
                // confirm needs a fresh choice.
                List<ActionRequest> actions = new ArrayList<ActionRequest>(1);
                actions.add(new ActionRequest(selectedTitle.toString(), getSelectedId(), null));

                Payload payload =
                        new Payload(actions, Payload.EventSource.USER_SELECTION);
                presenter.postPayload(payload);
                selectedId = noSelection;
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        binding.outroAnimation.playAnimation();
    }

    private void setupRecyclerView() {
        binding.optionList.setHasFixedSize(true);
        adapter = new OptionAdapter(getContext(), model.items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.optionList.setLayoutManager(linearLayoutManager);
        binding.optionList.setAdapter(adapter);

        // Row taps are detected by TouchListener rather than by per-row click listeners. The
        // reported position is ignored, and the tapped row view alone drives the selection.
        binding.optionList.addOnItemTouchListener(new CosmeticConditionFragment.TouchListener(getContext(),
                binding.optionList, new CosmeticConditionFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        onItemClicked(view);
                    }
                }));
    }

    @Override
    public void onResume() {
        // Returning to the screen clears every item's flag and selectedId, so no earlier choice
        // carries over. This needs the adapter to exist already, and it does, since onCreateView
        // runs before onResume.
        resetSelections();
        selectedId = noSelection;
        super.onResume();
    }

    private void resetSelections() {
        for (ListItem item : model.items) {
            item.setSelected(false);
        }
        refreshAdapter();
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

    private void selectOption(String title, String description) {
        for (ListItem item : model.items) {
            // Builds a probe from the tapped row's title and description plus the item's own code,
            // then compares it with isSameAs. Matching items are selected and their code is
            // stored, and all other items are cleared. If nothing matches, selectedId keeps its
            // earlier value.
            if (item.isSameAs(new ListItem(title, description, null, null, item.getCode(), null,
                    null))) {
                item.setSelected(true);
                selectedId = item.getCode();
            } else {
                item.setSelected(false);
            }
        }
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void onItemClicked(View view) {
        // Reads the title and description TextViews of the tapped row, so each row layout must
        // contain R.id.title and R.id.description.
        selectOption(((TextView) view.findViewById(R.id.title)).getText().toString(),
                ((TextView) view.findViewById(R.id.description)).getText().toString());
        // notifyDataSetChanged redraws every row so the new selection flags show.
        refreshAdapter();
    }

    public void bindData() {
        Customization customization = Customization.getInstance();
        binding.setCustomization(customization);
        binding.setModel(model);
        setupRecyclerView();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Turns raw touches on the option list into item clicks, using a GestureDetector that reacts
     * to single taps.
     */
    class TouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private CosmeticConditionFragment.OnItemClickListener listener;

        public TouchListener(Context context, final RecyclerView recyclerView,
                final CosmeticConditionFragment.OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // findChildViewUnder returns null for touches outside any row, and
                            // those are ignored.
                            View child = binding.optionList.findChildViewUnder(e.getX(), e.getY());
                            if (child != null && listener != null) {
                                listener.onItemClick(child, recyclerView.getChildLayoutPosition(child));
                            }
                            return true;
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = binding.optionList.findChildViewUnder(e.getX(), e.getY());
            // Every intercepted event is fed to the gesture detector here. Returning false leaves
            // scrolling and the rest of the gesture to the RecyclerView.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildLayoutPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }
}
