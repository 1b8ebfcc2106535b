/*
 * Binds a test summary row: a ListItem supplies strings for the title, subtitle and detail text
 * views, and a Customization supplies the "largeText" style shared by all three. Setters record
 * their input as a bit in mDirtyFlags and request a rebind. executeBindings consumes those bits
 * and updates only the affected views. The two images, the content view and the parting line are
 * held in fields for callers but are never written here.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.tensosdk.R;

public class ItemTestsSummaryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static  {
        // These four views are located by id into slots 4 to 7; slots 0 to 3 are located by their
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_image, 4);
        sViewsWithIds.put(com.fendevex.shindan.R.id.issue_image, 6);
        sViewsWithIds.put(com.fendevex.shindan.R.id.view, 5);
        sViewsWithIds.put(com.fendevex.shindan.R.id.parting_line, 7);
    }

    public final ImageView actionImage;
    public final View contentView;
    public final TextView detailText;
    public final ImageView issueImage;
    public final View partingLine;
    private ListItem item;
    /**
     * Bit 0x1 means item set, 0x2 means presenter set, and 0x4 means full rebind.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    private Customization presenter;
    public final TextView subtitleText;
    public final TextView titleText;

    public ItemTestsSummaryBinding(DataBindingComponent dataBindingComponent, View root) {
        // The 0 means this binding registers no observed local fields, so onFieldChange never has
        // work to do.
        super(dataBindingComponent, root, 0);
        // Starts with every bit set until invalidateAll narrows the flags to 0x4.
        this.mDirtyFlags = -1;
        // Eight slots: 0 root, 1 title, 2 subtitle, 3 detail, 4 action image, 5 content view, 6
        // issue image, 7 parting line.
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actionImage = (ImageView)bindings[4];
        this.titleText = (TextView)bindings[1];
        // The tags of the text views and the root only served to find them in mapBindings, so they
        // are cleared here.
        this.titleText.setTag(null);
        this.issueImage = (ImageView)bindings[6];
        this.detailText = (TextView)bindings[3];
        this.detailText.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView)bindings[2];
        this.subtitleText.setTag(null);
        this.partingLine = (View)bindings[7];
        this.contentView = (View)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ItemTestsSummaryBinding bind(View view, DataBindingComponent dataBindingComponent) {
        // Only a root inflated from the item_tests_summary layout carries this tag; any other view
        // throws before any slot is cast.
        if(!"layout/item_tests_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ItemTestsSummaryBinding(dataBindingComponent, view);
    }

    @Override  // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override  // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with 0x4, which masks 5 and 6 both include, so texts and styles
            // are all redone.
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override  // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object0, int fieldId) {
        // No observable is registered here, so a field change never needs a rebind.
        return false;
    }

    @Override  // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the lock keeps a bit that is set during this pass for the
            // next rebind.
            this.mDirtyFlags = 0;
        }
        ListItem listItem = this.item;
        String name = null;
        String subtitle = null;
        String details = null;
        Customization customization = this.presenter;
        // Mask 5 means the item changed or a full rebind is pending. The category fills
        // subtitleText and the subtitle fills detailText. A null item clears all three texts.
        if((dirtyFlags & 5) != 0 && listItem != null) {
            name = listItem.identifier;
            subtitle = listItem.category;
            details = listItem.getSubtitle();
        }
        // Mask 6 means the presenter was set or a full rebind is due; a null presenter gives a
        // null style. Example: flags 0x2 from setPresenter alone restyle the three views and leave
        // their texts as they are.
        TextStyle style = ((dirtyFlags & 6) == 0L || customization == null ? null : customization.getTextStyle("largeText"));
        if((5 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, name);
            TextViewBindingAdapter.setText(this.detailText, details);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if((dirtyFlags & 6) != 0) {
            // All three text views get the same style object.
            BindingAdapters.bindTextStyle(titleText, style);
            BindingAdapters.bindTextStyle(detailText, style);
            BindingAdapters.bindTextStyle(subtitleText, style);
        }
    }

    public void setItem(ListItem listItem) {
        this.item = listItem;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Listeners hear id 7, the id setVariable routes to this setter.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setPresenter(Customization customization) {
        this.presenter = customization;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override  // android.databinding.ViewDataBinding
    public boolean setVariable(int index, Object value) {
        boolean result = true;
        // Only ids 6 (presenter) and 7 (item) are accepted; any other id returns false.
        switch(index) {
            case 6: {
                this.setPresenter(((Customization)value));
                break;
            }
            case 7: {
                this.setItem(((ListItem)value));
                break;
            }
            default: {
                result = false;
            }
        }
        return result;
    };
}
