/*
 * Shows one TargetSourceData entry in a row layout that has a target panel and a source panel.
 * setData registers the item as observed slot 0, so property changes arrive through onFieldChange
 * and onItemFieldChange, which set one dirty bit per property. executeBindings then refreshes only
 * the views fed by the bits that are set. It writes the source name to titleView and the target
 * name to countView, and chooses which panel is visible from the item's DeviceRole. Customization
 * drives the tint of both images and the text style of both text views. The bits are 0x1 item
 * replaced, 0x2 Customization, 0x4 role, 0x8 source name, 0x10 target name and 0x20 full rebind.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

public class TargetSourceLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null: every view reached here is tagged, so all seven slots are filled by tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final android.widget.LinearLayout sourceLayout;
    public final android.widget.LinearLayout targetLayout;
    private final android.support.constraint.ConstraintLayout layoutRoot;

    private Customization resources;

    private final android.widget.ImageView iconView;

    private final android.widget.TextView titleView;

    private final android.widget.TextView countView;

    private final android.widget.ImageView arrowView;

    private TargetSourceData item;

    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    public TargetSourceLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, used by setData through updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.countView = (android.widget.TextView) bindings[5];
        this.countView.setTag(null);
        this.arrowView = (android.widget.ImageView) bindings[6];
        this.arrowView.setTag(null);
        this.targetLayout = (android.widget.LinearLayout) bindings[1];
        this.targetLayout.setTag(null);
        this.sourceLayout = (android.widget.LinearLayout) bindings[4];
        this.sourceLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is included in every mask tested in executeBindings (0x3d, 0x29, 0x31,
                // 0x25, 0x22), so each view is set on the first pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 takes the Customization and 57 the TargetSourceData; other ids return false.
        if (6 == variableId) {
            setCustomization((Customization) variable);
        }
        else if (57 == variableId) {
            setData((TargetSourceData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public TargetSourceData getData() {
        return item;
    }

    public void setData(TargetSourceData Item) {
        // Must run before the field is replaced: it stops listening to the previous item and
        // starts on the new one, so later property changes of this item mark bits here.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // 0x1 appears in the 0x29, 0x31 and 0x25 masks, so a new item refreshes both names and
            // the panels.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public Customization getCustomization() {
        return resources;
    }

    public void setCustomization(Customization Resources) {
        this.resources = Resources;
        synchronized(this) {
            // 0x2 appears only in 0x22, so a new Customization touches tint and text style, not
            // the item's values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object; a true result makes data binding request a rebind.
        switch (localFieldId) {
            case 0 :
                return onItemFieldChange((TargetSourceData) object, fieldId);
        }
        return false;
    }

    // Marks the bindings that depend on the changed item property as dirty.
    private boolean onItemFieldChange(TargetSourceData item, int fieldId) {
        // fieldId 0 is data binding's id for "all properties", treated like a new item. Id 50
        // marks 0x8, 55 marks 0x10 and 56 marks 0x4; an unknown id returns false and nothing is
        // rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextStyle resourcesDefaultStyle = null;
        ColorValue resourcesColorsCTA = null;
        int resourcesColorCTAColor = 0;
        int targetLayoutBooleanInt1VISIBLEInt4 = 0;
        String itemSourceName = null;
        String itemTargetName = null;
        DeviceRole itemTargetOrSource = null;
        int sourceLayoutBooleanInt1VISIBLEInt4 = 0;
        Customization resources = this.resources;
        TargetSourceData item = this.item;
        boolean itemIsTarget = false;
        boolean itemIsSource = false;

        // 0x3d is every item-related bit (0x1, 0x4, 0x8, 0x10, 0x20); none set means the item
        // block is skipped.
        if ((dirtyFlags & 0x3dL) != 0) {
            // 0x29 = item replaced, source name changed or full rebind. Example: property 50
            // changes, the mask is 0x8, and only titleView text is refreshed.
            if ((dirtyFlags & 0x29L) != 0 && item != null) {
                itemSourceName = item.getSourceName();
            }
            // 0x31 = item replaced, target name changed or full rebind.
            if ((dirtyFlags & 0x31L) != 0 && item != null) {
                itemTargetName = item.getTargetName();
            }
            // 0x25 = item replaced, role changed or full rebind.
            if ((dirtyFlags & 0x25L) != 0) {
                if (item != null) {
                    itemTargetOrSource = item.getTargetOrSource();
                }

                // With no item the role stays null, so both flags are false and both panels become
                // invisible.
                itemIsTarget = itemTargetOrSource == DeviceRole.TARGET;
                itemIsSource = itemTargetOrSource == DeviceRole.SOURCE;

                if ((dirtyFlags & 0x25L) != 0) {
                    if(itemIsTarget) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                    if(itemIsSource) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // INVISIBLE rather than GONE keeps the hidden panel's space in the layout. A
                // TARGET role shows sourceLayout; a SOURCE role shows targetLayout.
                sourceLayoutBooleanInt1VISIBLEInt4 = itemIsTarget ? View.VISIBLE : View.INVISIBLE;
                targetLayoutBooleanInt1VISIBLEInt4 = itemIsSource ? View.VISIBLE : View.INVISIBLE;
            }
        }

        if ((dirtyFlags & 0x22L) != 0) {
                // Without a Customization the tint is 0 and the style null; a Customization
                // lacking "CTA" still yields tint 0.
                if (resources != null) {
                    resourcesDefaultStyle = resources.getTextStyle("default");
                    resourcesColorsCTA = resources.getColor("CTA");
                }
                if (resourcesColorsCTA != null) {
                    resourcesColorCTAColor = resourcesColorsCTA.getColor();
                }
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // Both images receive the same tint, and the next two lines give both text views the
            // same style.
            BindingAdapters.bindTintColor(this.iconView, resourcesColorCTAColor);
            BindingAdapters.bindTextStyle(this.titleView, resourcesDefaultStyle);
            BindingAdapters.bindTextStyle(this.countView, resourcesDefaultStyle);
            BindingAdapters.bindTintColor(this.arrowView, resourcesColorCTAColor);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemSourceName);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.countView, itemTargetName);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.targetLayout.setVisibility(targetLayoutBooleanInt1VISIBLEInt4);
            this.sourceLayout.setVisibility(sourceLayoutBooleanInt1VISIBLEInt4);
        }
    }

    public static TargetSourceLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if (!"layout/target_source_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TargetSourceLayoutBinding(bindingComponent, view);
    }
}
