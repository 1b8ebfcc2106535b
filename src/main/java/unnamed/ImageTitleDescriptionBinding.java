/*
 * Binds one list row: a ListItem supplies the title and description strings, and a Customization
 * supplies the "link" text style for both text views. Each setter records its input as a bit in
 * mDirtyFlags and requests a rebind. executeBindings reads and clears the bits and updates only
 * the affected views. No object is observed, so the row refreshes only when a setter or
 * invalidateAll is called.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevex.shindan.proCare.presentation.CheckableLinearLayout;
import com.dordefen.angolib.R;

public class ImageTitleDescriptionBinding extends BaseImageTitleDescriptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
        // The image and separator are located by id and take slots 3 and 4; slots 0 to 2 are found
        // through view tags.
        sViewsWithIds.put(com.fendevex.shindan.R.id.separate, 4);
    }

    /**
     * Bits: 0x1 item set, 0x2 presenter set, 0x4 full rebind.
     */
    private long mDirtyFlags;

    public ImageTitleDescriptionBinding(DataBindingComponent dataBindingComponent, View root) {
        // The views are passed to the superclass constructor, so they must be mapped first, inside
        // this delegating call.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ImageTitleDescriptionBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass takes them: 2 description, 3 image, 0 root
        // item layout, 4 separator, 1 title.
        super(dataBindingComponent, root, 0, (TextView)bindings[2], (ImageView)bindings[3], (CheckableLinearLayout)bindings[0], (View)bindings[4], (TextView)bindings[1]);
        this.mDirtyFlags = -1;
        this.descriptionText.setTag(null);
        this.itemLayout.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
            // Overwrites the flags with 0x4, a bit in both masks 5 and 6, so the next pass sets
            // both texts and styles.
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override  // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object0, int fieldId) {
        // No observable object is registered here, so a field change never calls for a rebind.
        return false;
    }

    @Override  // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // A snapshot taken and cleared under the lock means a setter that runs during binding
            // schedules a fresh pass instead of losing its bit.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ListItem listItem = this.item;
        Customization customization = this.presenter;
        String name = null;
        String description = null;
        // Mask 5 means the item was set or a full rebind is due. The identifier becomes the title
        // and the category becomes the description; a null item clears both texts.
        if((dirtyFlags & 5) != 0 && listItem != null) {
            name = listItem.identifier;
            description = listItem.category;
        }
        // Mask 6 means the presenter was set or a full rebind is due; with no presenter the style
        // is null. Example: calling only setPresenter leaves flags at 0x2, so the styles are
        // rebound and the texts are left alone.
        TextStyle style = ((dirtyFlags & 6) == 0L || customization == null ? null : customization.getTextStyle("link"));
        if((5 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
            TextViewBindingAdapter.setText(this.titleText, name);
        }
        if((dirtyFlags & 6) != 0) {
            BindingAdapters.bindTextStyle(descriptionText, style);
            BindingAdapters.bindTextStyle(titleText, style);
        }
    }

    @Override  // BaseImageTitleDescriptionBinding
    public void setItem(ListItem listItem) {
        this.item = listItem;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Listeners hear id 7, the id that setVariable routes to setItem.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override  // BaseImageTitleDescriptionBinding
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
