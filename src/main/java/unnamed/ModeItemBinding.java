/*
 * Binds one mode item layout: setItem stores a ModeItem, sets bit 0x1 and requests a rebind, and
 * executeBindings then copies the item's button title onto the button. The layout has no id-bound
 * views, so mapBindings fills both slots from tags alone: the root frame goes to slot 0 and the
 * button to slot 1. The item is not observed, so changes inside it appear only after another
 * setItem or invalidateAll.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;

/**
 * Binds one mode item, placing the item's button title on button.
 */
public class ModeItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final CustomElipticFourLayersTextButtonNoGradient button;
    public final FrameLayout rootFrame;
    private ModeItem modeItem;
    private Customization theme;

    /**
     * Bit meanings: 0x1 the item was set, and 0x4 is the catch-all set by invalidateAll. The -1L
     * start marks everything dirty.
     */
    private long dirtyFlags = -1L;

    public ModeItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.button = (CustomElipticFourLayersTextButtonNoGradient) bindings[1];
        // Clears the button's tag once the view is stored; mapBindings has already used it to
        // place the view in slot 1.
        this.button.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the catch-all bit, replacing any finer bits already pending.
            dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Id 7 goes to setItem and id 6 to setTheme; any other id returns false.
        switch (variableId) {
            case 7:
                setItem((ModeItem) variable);
                break;
            case 6:
                setTheme((Customization) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ModeItem modeItem) {
        this.modeItem = modeItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its property 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setTheme(Customization theme) {
        this.theme = theme;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setItem during the pass sets bits for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modeItemTitleButton = null;
        ModeItem modeItem = this.modeItem;

        // 0x5 is the item bit 0x1 plus the catch-all 0x4. After setItem alone the flags are 0x1,
        // and 0x1 & 0x5 is 1, so the title is re-read.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null item leaves the text null, and the button is given null text.
            if (modeItem != null) {
                // read modeItem.button
                modeItemTitleButton = modeItem.getTitleButton();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.button.setText(modeItemTitleButton);
        }
    }

    public static ModeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout fails equals and throws before any slot is cast.
        if (!"layout/mode_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModeItemBinding(bindingComponent, view);
    }
}
