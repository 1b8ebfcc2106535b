/*
 * RecyclerView adapter that renders each ListItem as a data-bound row and adds one footer row
 * after them. getItemViewType marks the position equal to the list size as type 2,
 * onCreateViewHolder inflates the matching layout, and only item rows are filled in
 * onBindViewHolder.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendevex.shindan.R;

import java.util.Collections;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor's list; the adapter reads that list in place rather than copying
	 * it.
	 */
	List<ListItem> items = Collections.emptyList();
	private final Context context;

	public DeviceListAdapter(Context context, List<ListItem> items) {
		// Constructor with data setting
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == 2) { // it's the footer
			DummyTitleDescriptionImageBinding dummyBinding = DataBindingUtil.inflate(inflater, R.layout.dummy_title_description_image, parent, false);

			holder = new DummyViewHolder(dummyBinding);
		}else if (viewType == 1) {
			TitleDescriptionImageBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.title_description_image, parent, false);

			holder = new ItemViewHolder(itemBinding);
		}
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		return isFooter(position) ? 2 : 1;
	}

	private boolean isFooter(int position) {
		// With 3 items, positions 0 to 2 are items and position 3, equal to items.size(), is the
		// footer.
		return position == items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

		// The footer holder is skipped, so items.get is never called with the out-of-range footer
		// position.
		if (holder instanceof ItemViewHolder) {

			final ListItem listItem = items.get(position);

			((ItemViewHolder) holder).binding.setItem(listItem);


			((ItemViewHolder) holder).binding.image.setImageBitmap(listItem.thumbnail);
			((ItemViewHolder) holder).getBinding().executePendingBindings();
		}

	}

	@Override
	public int getItemCount() {
    	return items.size()+1;
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		TitleDescriptionImageBinding binding;

		public ItemViewHolder(final TitleDescriptionImageBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			// Customization is applied once per holder at creation, not on each bind.
			this.binding.setCustomization(Customization.getInstance());
		}

		public TitleDescriptionImageBinding getBinding() {
			return binding;
		}
	}


	class DummyViewHolder extends RecyclerView.ViewHolder {
		public DummyViewHolder(DummyTitleDescriptionImageBinding dummyBinding) {
			super(dummyBinding.getRoot());
		}
	}

}
