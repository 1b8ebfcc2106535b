package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * The layout-xhdpi variant of screen_single_selection: the same ids as the xxhdpi one.
 */
public class ScreenSingleSelectionXhdpiBinding extends ScreenSingleSelectionXxhdpiBinding {
    public ScreenSingleSelectionXhdpiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
