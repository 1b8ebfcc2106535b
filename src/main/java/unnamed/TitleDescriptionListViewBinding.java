/*
 * Binds a ListRowModel and a Customization to a two-line row. setItem sets bit 0x1 and
 * setResources sets bit 0x2, each then requesting a rebind, while invalidateAll sets bit 0x4 for a
 * full refresh. executeBindings writes the model's title and description when 0x1 or 0x4 is set.
 * It applies the "default" and "link" text styles when 0x2 or 0x4 is set, so texts and styles
 * update independently. The parting line is exposed for callers but not bound.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class TitleDescriptionListViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The parting line is the only view found by id (index 3); 0 to 2 are the root and two
        // tagged text views.
        sViewsWithIds.put(R.id.parting_line, 3);
    }

    public final android.widget.TextView titleView;
    public final android.widget.TextView descriptionView;
    private final android.widget.LinearLayout rootLayout;
    private Customization resources;

    public final android.view.View partingLine;

    private ListRowModel item;

    /**
     * All bits set until invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    public TitleDescriptionListViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[1];
        this.descriptionView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.partingLine = (android.view.View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the 0x5 and 0x6 masks, so the first pass fills texts and
                // styles.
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
        // Id 6 takes the Customization and id 7 the ListRowModel; other ids return false.
        if (6 == variableId) {
            setResources((Customization) variable);
        }
        else if (7 == variableId) {
            setItem((ListRowModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is not observed; edits to its title or description show only after another setItem
     * or invalidateAll.
     */
    public void setItem(ListRowModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Example: after this call alone the mask is 0x2; 0x2 & 0x5 is 0 and 0x2 & 0x6 is 0x2, so only
     * the styles are reapplied.
     */
    public void setResources(Customization Resources) {
        this.resources = Resources;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock so setters running during the pass queue another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemDescription = null;
        TextStyle resourcesLinkStyle = null;
        ListRowModel item = this.item;
        String itemTitle = null;
        TextStyle resourcesDefaultStyle = null;
        Customization resources = this.resources;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null item passes null text to both views.
                if (item != null) {
                    itemDescription = item.description;
                    itemTitle = item.title;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A null Customization passes null styles to bindTextStyle.
                if (resources != null) {
                    resourcesDefaultStyle = resources.getTextStyle("default");
                    resourcesLinkStyle = resources.getTextStyle("link");
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, itemDescription);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The description gets the "link" style and the title the "default" style.
            BindingAdapters.bindTextStyle(this.descriptionView, resourcesLinkStyle);
            BindingAdapters.bindTextStyle(this.titleView, resourcesDefaultStyle);
        }
    }

    public static TitleDescriptionListViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if (!"layout/title_description_list_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleDescriptionListViewBinding(bindingComponent, view);
    }
}
