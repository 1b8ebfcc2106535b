/*
 * RecyclerView adapter that shows each ModeItem in one data-bound layout, styles its button from
 * the btn_secondary customization and plays a scale-up animation on the row each time it is bound.
 * onCreateViewHolder and onBindViewHolder only delegate to the public inflateViewHolder and
 * bindItem, which do the work.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fendevex.shindan.R;

import java.util.Collections;
import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;
	private List<ModeItem> items = Collections.emptyList();
	private Context context;

	class ModeViewHolder extends RecyclerView.ViewHolder {
		ModeItemBinding binding;

		public ModeViewHolder(final ModeItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public ModeItemBinding getBinding() {
			return binding;
		}
	}

	// Constructor with data setting
	public ModeAdapter(Context context, List<ModeItem> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent,viewType);
	}

	public ModeViewHolder inflateViewHolder(ViewGroup parent, int ViewType) {
		ModeItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.mode_item, parent, false);
		return new ModeViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only creates ModeViewHolder instances.
		bindItem((ModeViewHolder)holder,position);
	}
	public void bindItem(ModeViewHolder holder,int position) {
		final ModeItem modeItem = items.get(position);
		holder.binding.setItem(modeItem);

		// Fill colour, hover fill colour, text colour and text size all come from this one style,
		// read again on every bind.
		ButtonStyle buttonStyle = Customization.getInstance().getButton("btn_secondary");

		Customization.getInstance().getTextStyle("btn_secondary");

		holder.binding.button.setInnerColor(buttonStyle.getFillColor().getColor());
		holder.binding.button.setInnerColorClick(buttonStyle.getFillColorHover().getColor());
		holder.binding.button.setTextColor(buttonStyle.getTextStyle().getColor().getColor());
		// Size is applied in scaled pixels, so it follows the user's font-size setting.
		holder.binding.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonStyle.getTextStyle().getSize());

		holder.getBinding().executePendingBindings();


		// Runs on every bind, so rows replay the animation when they scroll back into view and are
		// rebound.
		animateView(holder.itemView);

	}

    @Override
	public int getItemCount() {
    	return items.size();
	}

	private void animateView(View toAnimate)

	{

		// Loaded anew per call, so rows do not share one Animation object.
		Animation scaleUp =
				AnimationUtils.loadAnimation( context, R.anim.scale_up );

		toAnimate.startAnimation( scaleUp );

	}


}
