/*
 * Binds one instruction row by writing an item's icon, index and description, plus a
 * customization's background color and default text style, onto the row's views. Setters and
 * observed item changes only OR bits into dirtyFlags and request a rebind. executeBindings later
 * takes those bits and rewrites only the views whose masks match. Bit 0x1 stands for the whole
 * item, 0x2 for the resources, 0x4 for item field 8, and 0x8 for the full invalidation the
 * constructor starts with.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevex.shindan.R;

public class InstructionsListRowBinding extends ViewDataBinding {
    /**
     * The row includes no other layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Puts the view2 id into bindings slot 4, so mapBindings finds that view by id rather than
        // by binding tag; it becomes divider, which no expression writes.
        viewIds.put(R.id.view2, 4);
    }
    // views
    public final ImageView icon;
    /**
     * Row root; it receives the customization's background color as a ColorDrawable.
     */
    private final android.support.constraint.ConstraintLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final View divider;
    // variables
    private InstructionsRowData item;
    /**
     * Not passed to updateRegistration, so only a new setResources call marks it dirty; changes
     * made inside the object are not observed.
     */
    private Customization resources;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the item registered in setItem. Returning true makes the base class
        // request a rebind, and false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((InstructionsRowData) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(InstructionsRowData item, int fieldId) {
        // Field 8 sets 0x4, which only the title mask 0xd covers, so the description is re-read
        // and rewritten while icon, index and styles are left alone. Field 0 (all properties) sets
        // 0x1. Any other field returns false and triggers nothing.
        switch (fieldId) {

            case 8: {
                synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
        }


            // the whole item changed
            case 0: {
                synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
        }
        }
        return false;
    }


    public InstructionsListRowBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, used by the item.
        super(bindingComponent, root, 1);
        // Fills 5 slots: tagged views land in 0 to 3 and view2 in 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.icon = (ImageView) bindings[3];
        // Tags are cleared once the tagged views are mapped; divider was found by id and keeps its
        // tag.
        this.icon.setTag(null);
        this.container = (android.support.constraint.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[1];
        this.subtitle.setTag(null);
        this.divider = (View) bindings[4];
        setRootTag(root);
        // Replaces the all-ones start value with 0x8 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in 0xd, 0x9 and 0xa, so every bound view is written on the next
                // pass.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 7: data (the row the list adapter hands in), 6: resources
        if (BR.data == variableId) {
            setItem((InstructionsRowData) variable);
        }
        else if (6 == variableId) {
            setResources((Customization) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(InstructionsRowData item) {
        // Moves the change listener from the previous item to this one under local id 0, so the
        // old item's property changes no longer reach the row. With null, the reads below are
        // skipped and the views get null text and bitmap.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setResources(Customization resources) {
        this.resources = resources;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so bits set while this pass runs schedule
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemIndex = null;
        android.graphics.Bitmap itemIcon = null;
        ColorValue resourcesGetColorValueBackground = null;
        TextStyle resourcesGetTextStyleDefaultTextStyle = null;
        int resourcesGetColorValueBackgroundColorValueOne = 0;
        java.lang.String itemDescription = null;
        Customization resources = this.resources;
        InstructionsRowData item = this.item;

        if ((dirtyFlags & 0xdL) != 0) {



                // Index and icon are read only for bits 0x1 or 0x8; a field 8 change (0x4) skips
                // them.
                if ((dirtyFlags & 0x9L) != 0 && item != null) {
                    // read item.index
                    itemIndex = item.getIndex();
                    // read item.icon
                    itemIcon = item.getIcon();
                }


                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                if (resources != null) {
                    // read resources.getColor(background)
                    resourcesGetColorValueBackground = resources.getColor("background");
                    // read resources.getTextStyle(default)
                    resourcesGetTextStyleDefaultTextStyle = resources.getTextStyle("default");
                }


                // When resources or its background color is null, the int stays 0 and
                // convertColorToDrawable turns it into a fully transparent ColorDrawable.
                if (resourcesGetColorValueBackground != null) {
                    // read resources.getColor(background).getColor()
                    resourcesGetColorValueBackgroundColorValueOne = resourcesGetColorValueBackground.getColor();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            BindingAdapters.bindImageBitmap(this.icon, itemIcon);
            // The subtitle view shows the item's index.
            TextViewBindingAdapter.setText(this.subtitle, itemIndex);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.container, android.databinding.adapters.Converters.convertColorToDrawable(resourcesGetColorValueBackgroundColorValueOne));
            // The subtitle takes the default style; the title gets no text style here.
            BindingAdapters.bindTextStyle(this.subtitle, resourcesGetTextStyleDefaultTextStyle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.title, itemDescription);
        }
    }
    public static InstructionsListRowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so a binding never attaches to the
        // wrong view tree.
        if (!"layout/instructions_list_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InstructionsListRowBinding(bindingComponent, view);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
