package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendevex.shindan.R;

import java.util.List;

/**
 * Rows of a single-choice question: image, title and description of each option, the selected one
 * checked.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    private final LayoutInflater inflater;
    private final List<ListItem> items;

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        final BaseImageTitleDescriptionBinding binding;

        OptionViewHolder(BaseImageTitleDescriptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public OptionAdapter(Context context, List<ListItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseImageTitleDescriptionBinding binding = DataBindingUtil.inflate(inflater, R.layout.image_title_description, parent, false);
        return new OptionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        ListItem item = items.get(position);
        holder.binding.setItem(item);
        holder.binding.setPresenter(Customization.getInstance());
        holder.binding.image.setImageBitmap(item.thumbnail);
        holder.binding.itemLayout.setChecked(item.isSelected());
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
