package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevex.shindan.R;

/**
 * Binds one row of select_content_list_row: icon, type, size and the estimated minutes; a checked
 * row is activated (its text colour).
 */
public class ContentBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSize, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
    }

    public final FrameLayout contentFrame;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvSize;
    public final TextView tvTime;
    private ContentSelectionRowData row;
    private long dirtyFlags = -1L;

    public ContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.contentFrame = (FrameLayout) bindings[0];
        this.ivIcon = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvSize = (TextView) bindings[3];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static ContentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/select_content_list_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentBinding(bindingComponent, view);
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

    /** 22 is the row the list adapter hands in. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.item) {
            setRow((ContentSelectionRowData) variable);
            return true;
        }
        return false;
    }

    public ContentSelectionRowData getRow() {
        return row;
    }

    public void setRow(ContentSelectionRowData row) {
        updateRegistration(0, row);
        this.row = row;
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
        if (row != null) {
            BindingAdapters.bindImageBitmap(ivIcon, row.getIcon());
            TextViewBindingAdapter.setText(tvTitle, row.getTitle());
            TextViewBindingAdapter.setText(tvSize, row.getDescription());
            TextViewBindingAdapter.setText(tvTime, row.getTimeEstimationMin() + " " + row.getTimeUnit());
            contentFrame.setActivated(row.isChecked());
        }
    }
}
