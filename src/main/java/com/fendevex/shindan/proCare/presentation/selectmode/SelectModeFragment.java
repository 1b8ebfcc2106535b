/*
 * Shows the app's features as a list of selectable modes once an intro animation ends, and turns a
 * tap on one into a payload for the presenter. newInstance passes the component to setComponent,
 * which builds the feature list. onCreateView injects and attaches the presenter and builds the
 * list only when the intro animation finishes. The first accepted tap shrinks the visible rows and
 * posts a LIST_APP_DESCRIPTION request for the tapped mode. When the shrink ends, the list is
 * hidden and the presenter renders into the root layout. canTap is never set back to true here, so
 * each instance accepts one selection.
 */
package com.fendevex.shindan.proCare.presentation.selectmode;

import android.animation.Animator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActionRequest;
import unnamed.AppFeatureId;
import unnamed.AppFeatureList;
import unnamed.AppFeaturesModel;
import unnamed.AppState;
import unnamed.ImageCache;
import unnamed.ModeAdapter;
import unnamed.ModeItem;
import unnamed.Payload;
import unnamed.ScreenSelectModeBinding;
import unnamed.SelectModePresenter;
import unnamed.SelectModeView;

public class SelectModeFragment extends BaseFragment implements SelectModeView{

	/**
	 * The component is cast to AppFeaturesModel, so any other type throws ClassCastException. The
	 * feature list is kept in a field, not in the empty arguments bundle.
	 */
	public static SelectModeFragment newInstance(Object component) {
		Bundle args = new Bundle();

        SelectModeFragment fragment = new SelectModeFragment();
        fragment.setArguments(args);
        fragment.setComponent((AppFeaturesModel) component);
        return fragment;
    }


	/**
	 * Filled by getComponent().inject in onCreateView, so it is null until the view is created.
	 */
	@Inject
	public SelectModePresenter<SelectModeView> presenter;

	ScreenSelectModeBinding binding;
	ModeAdapter adapter;
    /**
     * initRecycler dereferences this, so setComponent must run before the intro animation ends.
     * newInstance does this.
     */
    AppFeatureList model;
	private RelativeLayout container;
	/**
	 * Guards against a second selection while the rows animate out.
	 */
	private boolean canTap = true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.screen_select_mode, container, false);
		binding.logoImage.setImageBitmap(ImageCache.getInstance().get("branding.logo"));
		// Injection must come before attachView, or presenter is still null.
		getComponent().inject(this);
		presenter.attachView(this);
		// Kept so presenter.renderIn can draw into the root layout after the list animates away.
		this.container = binding.rootLayout;
		// The list is built only in onAnimationEnd. A cancelled animation leaves the logo, caption
		// and header hidden and the recycler empty.
		binding.introAnimation.addAnimatorListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				binding.logoImage.setVisibility(View.VISIBLE);
				binding.captionView.setVisibility(View.VISIBLE);
				binding.listHeader.setVisibility(View.VISIBLE);
				initRecycler();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		return binding.getRoot();
	}

	private void initRecycler() {
        adapter = new ModeAdapter(getContext(), model.getFeatures());
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		binding.modeList.setLayoutManager(mLayoutManager);
		binding.modeList.setAdapter(adapter);
		binding.modeList.addOnItemTouchListener(new ItemTouchListener(getContext(), binding.modeList ,new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The position indexes the same feature list the adapter shows, and each item is
				// cast to ModeItem. Integer.valueOf throws NumberFormatException on a non-numeric
				// id, before anything is posted. For example, id "3" sets selectedModeId to 3 and
				// the request carries "3".
				String id = ((ModeItem) model.getFeatures().get(position)).getId();
				AppState.selectedModeId = Integer.valueOf(id);
				List<ActionRequest> actionRequestList = new ArrayList<>(1);
				actionRequestList.add(new ActionRequest(AppFeatureId.LIST_APP_DESCRIPTION.toString(), id, null));
				Payload payload = new Payload(actionRequestList, Payload.EventSource.USER_SELECTION);
				presenter.postPayload(payload);
			}
		}));
	}

	class ItemTouchListener implements RecyclerView.OnItemTouchListener {

        private OnItemClickListener listener;
		private GestureDetector gestureDetector;

        public ItemTouchListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
            this.listener = listener;
			this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					View child = binding.modeList.findChildViewUnder(e.getX(), e.getY());
					if (child != null && ItemTouchListener.this.listener != null && canTap) {
						canTap = false;
						// One Animation object is started on every visible row. Its listener is
						// attached only on the last loop pass, once all rows have started.
						final Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
						for (int i = 0; i < binding.modeList.getChildCount(); i++) {
							binding.modeList.getChildAt(i).startAnimation(myAnim);
							if(i == binding.modeList.getChildCount()-1) {
								myAnim.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {

									}

									@Override
									public void onAnimationEnd(Animation animation) {
										binding.modeList.setVisibility(View.INVISIBLE);
										binding.listHeader.setVisibility(View.INVISIBLE);
										// Runs after the scale-down, so the presenter renders into
										// the root layout only once the rows have shrunk and the
										// list is hidden.
										presenter.renderIn(container);
									}

									@Override
									public void onAnimationRepeat(Animation animation) {

									}
								});
							}
						}
						// Called right away, so the payload is posted while the rows are still
						// scaling down.
						ItemTouchListener.this.listener.onItemClick(child, recyclerView.getChildLayoutPosition(child));
					}
					return false;
				}
			});
        }

		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			View view = binding.modeList.findChildViewUnder(e.getX(), e.getY());
			if (view != null && listener != null && gestureDetector.onTouchEvent(e)) {
				listener.onItemClick(view, rv.getChildLayoutPosition(view));
			}
			return false;
		}

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

	@Override
	public void showMessageAt(int position, int messageId) {
		String messageText = getString(messageId);
		if(!TextUtils.isEmpty(messageText))
		{
			showMessageAt(position, messageText);
		}
	}

    public void setComponent(AppFeaturesModel component)
    {
        // Wraps the component's features in a new AppFeatureList, which initRecycler and the tap
        // handler read by position.
        this.model = new AppFeatureList(component.getAppFeatures());
    }
}
