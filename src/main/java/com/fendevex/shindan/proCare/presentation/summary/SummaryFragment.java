/*
 * Abstract base for results screens. It holds the recycler, content layout, snapshot view and
 * results model that subclasses fill in, plus shared behaviour. The retry button calls reload and
 * posts a check-again payload on the event bus at most once, since checkInProgress is never
 * cleared here. SnapshotTask blurs the content layout off the UI thread into a static bitmap,
 * overlays it on snapshotView, then calls onSnapshotReady. onPause drops that bitmap. Further
 * helpers build a description dialog model from a list item and swap the info icon of the selected
 * row.
 */
package com.fendevex.shindan.proCare.presentation.summary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.QrDialog;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlurUtils;
import unnamed.ButtonDefinition;
import unnamed.DescriptionId;
import unnamed.DeviceListAdapter;
import unnamed.DialogId;
import unnamed.ImageLoader;
import unnamed.ListItem;
import unnamed.MessageLevel;
import unnamed.Payload;
import unnamed.ResultsInfoScreenModel;
import unnamed.Screen;
import unnamed.ScreenModel;
import unnamed.ScreenModelFactory;
import unnamed.ServiceLocator;
import unnamed.TextEntry;

public abstract class SummaryFragment extends BaseFragment {
	/**
	 * -1 means no row is selected. Otherwise it is a RecyclerView child index, meaning a visible
	 * row, not an adapter position.
	 */
	protected int selectedIndex = -1;

	protected ConstraintLayout contentLayout;
	protected RecyclerView recycler;
	protected ImageView snapshotView;
	protected DeviceListAdapter adapter;
	protected ResultsInfoScreenModel model;

	private QrDialog qrDialog;
	private boolean checkInProgress = false;

	/**
	 * Static, so it is shared by every instance. It is written by captureSnapshot and cleared in
	 * onPause.
	 */
	protected static Bitmap snapshot;
	protected boolean reportEnabled = false;

	@Override
	public void onPause() {
		super.onPause();
		snapshot = null;
	}

	@Override
	public void showMessageAt(int position, int messageId) {
		String messageText = getString(messageId);
		if (!TextUtils.isEmpty(messageText)) {
			showMessageAt(position, messageText);
		}
	}

	protected void setupRetryButton(TextView checkAgainButton) {
		checkAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!checkInProgress) {
					checkInProgress = true;
					Bonsai.d("SummaryFragment", "Check again pressed");
					// The order is: hide progress, let the subclass reload, then post a payload
					// whose action is the model's check-again title.
					hideProgress();
					reload();
					ButtonDefinition buttonDefinition = new ButtonDefinition();
					buttonDefinition.setAction(model.getCheckAgainTitle());
					Payload checkAgainPayload = new Payload(buttonDefinition, Payload.EventSource.BUTTON);
					ServiceLocator.getInstance().getEventBus().post(checkAgainPayload);
				}
			}
		});
	}

	/**
	 * The dialog targets the given fragment with request code 0 and is shown under the tag
	 * "qr_dialog" through that fragment's manager.
	 */
	protected void showQrDialog(Fragment fragment) {
		qrDialog = new QrDialog();
		qrDialog.setViewModel(model);
		qrDialog.setTargetFragment(fragment, 0);
		qrDialog.show(fragment.getFragmentManager(), "qr_dialog");
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	public class ItemTouchListener implements RecyclerView.OnItemTouchListener {

		private OnItemClickListener listener;
		private GestureDetector gestureDetector;

		public ItemTouchListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
			this.listener = listener;
			this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					// The row is found through the outer recycler field, but its position comes
					// from the RecyclerView passed to the constructor.
					View child = recycler.findChildViewUnder(e.getX(), e.getY());
					if (child != null && ItemTouchListener.this.listener != null) {
						ItemTouchListener.this.listener.onItemClick(child, recyclerView.getChildLayoutPosition(child));
					}
					return false;
				}
			});
		}

		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			View view = recycler.findChildViewUnder(e.getX(), e.getY());
			// Clicks also require the row to be a ViewGroup with more than one child, so a row
			// holding one view is ignored. A row that is not a ViewGroup throws
			// ClassCastException.
			if (view != null && listener != null && gestureDetector.onTouchEvent(e) && ((ViewGroup) view).getChildCount() > 1) {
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

	public class SnapshotTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return captureSnapshot(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// onPostExecute runs on the UI thread, where the overlay views may be touched.
			applySnapshot((Bitmap)result);
		}

		protected void applySnapshot(Bitmap result) {
			View layout = contentLayout;
			// Restores full opacity when the overlay was faded out, so the blurred image shows.
			if (snapshotView.getAlpha() == 0.0) {
				snapshotView.setAlpha(1.0f);
			}

			// Sizes the overlay to the content layout it covers.
			snapshotView.getLayoutParams().height = layout.getHeight();
			snapshotView.getLayoutParams().width = layout.getWidth();

			// Uses the static snapshot, the same bitmap as result unless onPause cleared it in
			// between, in which case null is set.
			snapshotView.setImageBitmap(snapshot);
			// A large translation Z lifts the overlay above sibling views on elevation-aware API
			// levels.
			ViewCompat.setTranslationZ(snapshotView, 1000);
			onSnapshotReady();
		}

		protected Bitmap captureSnapshot(Object... params)
		{
			// Runs on the background thread and stores the blurred bitmap in the static field
			// before returning it.
			snapshot = BlurUtils.blur(contentLayout, getContext());
			return snapshot;
		}
	}

	/**
	 * Called by the retry button before the check-again payload is posted.
	 */
	protected abstract void reload();

	/**
	 * Called once the blurred overlay is in place.
	 */
	protected abstract void onSnapshotReady();

	protected ScreenModel createDescriptionDialog(ListItem device) {
		// Builds a Screen holding one text entry under TEST_DESCRIPTION_DIALOG_ID, then
		// initializes a factory-created model with that same id from it.
		Screen screen = new Screen();
		screen.setTexts(buildDescriptionItems(device));
		screen.setScreenId(DialogId.TEST_DESCRIPTION_DIALOG_ID.toString());
		ScreenModel screenModel = ScreenModelFactory.createScreen(DialogId.TEST_DESCRIPTION_DIALOG_ID);
		screenModel.setScreenId(DialogId.TEST_DESCRIPTION_DIALOG_ID);
		screenModel.initialize(screen);
		return screenModel;
	}

	private List<TextEntry> buildDescriptionItems(ListItem device) {
		List<TextEntry> items = new ArrayList<>();
		TextEntry loremipsumItem = new TextEntry();
		loremipsumItem.setId(DescriptionId.TEST_DESCRIPTION_ID.toString());
		// The item's subtitle becomes the dialog's only text.
		loremipsumItem.setText(device.getSubtitle());
		items.add(loremipsumItem);
		return items;
	}

	protected void updateInfoIcon(boolean valueSelected) {
		// A no-op at -1. Otherwise selectedIndex must name a currently attached child, or
		// getChildAt returns null. Deselecting restores the plain Info icon and clears the
		// selection.
		if (selectedIndex != -1) {
			if (valueSelected) {
				((ImageView) recycler.getChildAt(selectedIndex).findViewById(R.id.image))
						.setImageBitmap(ImageLoader.getInstance().getBitmap(MessageLevel.Info_Pressed.name()));
			} else {
				((ImageView) recycler.getChildAt(selectedIndex).findViewById(R.id.image)).setImageBitmap(ImageLoader.getInstance().getBitmap(MessageLevel.Info.name()));
				selectedIndex = -1;
			}
		}
	}

	protected int getScreenY(View contentLayout) {
		// getLocationOnScreen fills [x, y], so index 1 is the view's top edge in screen pixels.
		// The parameter shadows the contentLayout field.
		int[] location = new int[2];
		contentLayout.getLocationOnScreen(location);
		return location[1];
	}
}
