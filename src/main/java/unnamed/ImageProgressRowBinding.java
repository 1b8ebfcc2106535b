package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevex.shindan.R;

/**
 * Binds one row of the receiving list: the content type's icon and title and its percent.
 */
public class ImageProgressRowBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvProgress, 3);
    }

    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvProgress;
    private ImageProgressData item;
    private long dirtyFlags = -1L;

    public ImageProgressRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvProgress = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static ImageProgressRowBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/image_progress_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageProgressRowBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.item) {
            setItem((ImageProgressData) variable);
            return true;
        }
        return false;
    }

    public void setItem(ImageProgressData item) {
        updateRegistration(0, item);
        this.item = item;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        if (item != null) {
            BindingAdapters.bindImageBitmap(ivIcon, item.getRowData().getIcon());
            TextViewBindingAdapter.setText(tvTitle, item.getRowData().getTitle());
            TextViewBindingAdapter.setText(tvProgress, item.getProgress() + "%");
        }
    }
}
