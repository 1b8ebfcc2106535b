package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The layout-hdpi variant of image_title_description: the same ids as the default one.
 */
public class ImageTitleDescriptionHdpiBinding extends ImageTitleDescriptionBinding {
    public ImageTitleDescriptionHdpiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
