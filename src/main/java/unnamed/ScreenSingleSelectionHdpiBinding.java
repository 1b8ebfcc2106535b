package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The layout-hdpi variant of screen_single_selection: the same ids as the xxhdpi one.
 */
public class ScreenSingleSelectionHdpiBinding extends ScreenSingleSelectionXxhdpiBinding {
    public ScreenSingleSelectionHdpiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
