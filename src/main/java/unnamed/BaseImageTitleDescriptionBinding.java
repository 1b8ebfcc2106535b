package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevex.shindan.proCare.presentation.CheckableLinearLayout;

/**
 * Views and variables of an image_title_description row (every density variant has the same
 * ids); the variant bindings pass the views in this order.
 */
public abstract class BaseImageTitleDescriptionBinding extends ViewDataBinding {
    public final TextView descriptionText;
    public final ImageView image;
    public final CheckableLinearLayout itemLayout;
    public final View separate;
    public final TextView titleText;
    protected ListItem item;
    protected Customization presenter;

    protected BaseImageTitleDescriptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                               TextView descriptionText, ImageView image, CheckableLinearLayout itemLayout,
                                               View separate, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.image = image;
        this.itemLayout = itemLayout;
        this.separate = separate;
        this.titleText = titleText;
    }

    public abstract void setItem(ListItem item);

    public abstract void setPresenter(Customization customization);
}
