/*
 * Binds a ListItem to a row layout by reading the item's public identifier and category fields
 * into two text views. setItem sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x4;
 * either bit passes the 0x5 test in executeBindings. setCustomization only stores its argument,
 * and executeBindings never reads it. The image, inner layout and separator are found by id and
 * exposed for callers.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class TitleDescriptionImageBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 3);
        // The image's id comes from a different library's R class, while the inner layout (3) and
        // separator (5) use this app's ids.
        sViewsWithIds.put(com.dordefen.angolib.R.id.image, 4);
        sViewsWithIds.put(R.id.separate, 5);
    }

    public final android.widget.TextView titleView;
    public final android.widget.ImageView image;
    public final android.widget.LinearLayout layoutView;
    private Customization resources;

    private final android.widget.LinearLayout rootLayout;

    public final android.view.View separatorView;

    public final android.widget.TextView descriptionView;

    private ListItem item;

    /**
     * All bits set until invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    public TitleDescriptionImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.image = (android.widget.ImageView) bindings[4];
        this.layoutView = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separatorView = (android.view.View) bindings[5];
        this.descriptionView = (android.widget.TextView) bindings[1];
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside 0x5, so the first pass sets both texts even with no item.
                mDirtyFlags = 0x4L;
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
        // Id 6 goes to setCustomization and id 7 to setItem; other ids return false.
        if (6 == variableId) {
            setCustomization((Customization) variable);
        }
        else if (7 == variableId) {
            setItem((ListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Values are copied into the views only when executeBindings runs; later changes to the item's
     * fields are not observed.
     */
    public void setItem(ListItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Stores only: no dirty bit is set and no rebind is requested.
     */
    public void setCustomization(Customization Resources) {
        this.resources = Resources;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock so updates arriving mid-pass schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemCategory = null;
        ListItem item = this.item;
        String itemIdentifier = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null item passes null to both text views.
                if (item != null) {
                    itemIdentifier = item.identifier;
                    itemCategory = item.category;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The title view shows the identifier and the description view shows the category.
            TextViewBindingAdapter.setText(this.titleView, itemIdentifier);
            TextViewBindingAdapter.setText(this.descriptionView, itemCategory);
        }
    }

    public static TitleDescriptionImageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if (!"layout/title_description_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleDescriptionImageBinding(bindingComponent, view);
    }
}
