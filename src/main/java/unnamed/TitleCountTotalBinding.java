/*
 * Binds one TitleCountAndTotalData item to a row showing an image, a title, a count and a total.
 * setItem stores the item and sets bit 0x1, and invalidateAll sets bit 0x2. Either bit makes
 * executeBindings read all four values and write them to their views together. The arrow image and
 * the separator are exposed for callers but not bound.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class TitleCountTotalBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The arrow (5) and separator (6) are found by id; indices 0 to 4 are the root and the
        // four tagged views.
        sViewsWithIds.put(R.id.arrow_image, 5);
        sViewsWithIds.put(R.id.view3, 6);
    }

    public final android.widget.ImageView arrowImage;
    public final android.widget.TextView countView;
    public final android.widget.ImageView imageView;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private TitleCountAndTotalData item;

    public final android.widget.TextView totalView;

    public final android.widget.TextView labelView;

    public final android.view.View separatorView;

    /**
     * All bits set until invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    public TitleCountTotalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.arrowImage = (android.widget.ImageView) bindings[5];
        this.countView = (android.widget.TextView) bindings[2];
        this.countView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[4];
        this.imageView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.totalView = (android.widget.TextView) bindings[1];
        this.totalView.setTag(null);
        this.labelView = (android.widget.TextView) bindings[3];
        this.labelView.setTag(null);
        this.separatorView = (android.view.View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 matches the 0x3 test, so the first pass fills every view even without an
                // item.
                mDirtyFlags = 0x2L;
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
        // Id 22 is the only variable here; a value of another type under that id fails the cast.
        if (22 == variableId) {
            setItem((TitleCountAndTotalData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is not observed, so later changes inside it show only after setItem is called again
     * or invalidateAll runs.
     */
    public void setItem(TitleCountAndTotalData Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so nothing is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock so a setItem call during the pass triggers a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemCount = 0;
        String itemCountToString = null;
        String itemTitle = null;
        int itemTotal = 0;
        android.graphics.Bitmap imageViewItemImage = null;
        TitleCountAndTotalData item = this.item;
        String itemTotalToString = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the count and total stay 0, so both views show "0" while title
                // and image are null.
                if (item != null) {
                    imageViewItemImage = item.getImage();
                    itemTitle = item.getTitle();
                    itemCount = item.getCount();
                    itemTotal = item.getTotal();
                }

                // Numbers are shown as plain decimal text: count 3 and total 10 become "3" and
                // "10".
                itemCountToString = java.lang.String.valueOf(itemCount);
                itemTotalToString = java.lang.String.valueOf(itemTotal);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.countView, itemCountToString);
            // The bitmap goes through the shared bindImageBitmap adapter, which receives null when
            // there is no item.
            BindingAdapters.bindImageBitmap(this.imageView, imageViewItemImage);
            TextViewBindingAdapter.setText(this.totalView, itemTotalToString);
            TextViewBindingAdapter.setText(this.labelView, itemTitle);
        }
    }

    public static TitleCountTotalBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if (!"layout/title_count_total_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleCountTotalBinding(bindingComponent, view);
    }
}
