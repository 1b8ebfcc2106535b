package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The layout variant of screen_single_selection: the same ids as the xxhdpi one.
 */
public class ScreenSingleSelectionBinding extends ScreenSingleSelectionXxhdpiBinding {
    public ScreenSingleSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
