/*
 * Binds a layout whose only bound view is a root FrameLayout. It has no variables and no
 * observable fields, so binding just consumes the dirty mask.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class DummyTitleDescriptionImageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id table, the single slot 0 of the bindings array holds the root.
     */
    private static final SparseIntArray viewIdIndexes = null;
    private final FrameLayout root;

    // state
    private long dirtyFlags = -1L;

    public DummyTitleDescriptionImageBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable-field slots, since nothing is listened to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIdIndexes);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the mask is all that makes hasPendingBindings return false after a bind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DummyTitleDescriptionImageBinding bind(View root, DataBindingComponent _bindingComponent) {
        final Object tag = root.getTag();
        // A null or different tag fails the equals test and throws, so only a view inflated from
        // that exact layout can be bound.
        if (!"layout-xxhdpi/dummy_title_description_image_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new DummyTitleDescriptionImageBinding(_bindingComponent, root);
    }
}
