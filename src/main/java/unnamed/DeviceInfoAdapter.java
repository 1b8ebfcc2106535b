package unnamed;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendevex.shindan.R;

import java.util.List;

/**
 * Rows of the device-info list: each item's title and description.
 */
public class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoAdapter.RowHolder> {
    private final List<ListItem> items;

    static class RowHolder extends RecyclerView.ViewHolder {
        final TitleDescriptionImageBinding binding;

        RowHolder(TitleDescriptionImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public DeviceInfoAdapter(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TitleDescriptionImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.title_description_image, parent, false);
        return new RowHolder(binding);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.binding.setItem(items.get(position));
        holder.binding.setCustomization(Customization.getInstance());
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
