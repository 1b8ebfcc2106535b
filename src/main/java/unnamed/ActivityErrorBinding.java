package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;

import com.fendevex.shindan.R;

/**
 * Binds the termination screen: the server's title; the button closes the app.
 */
public class ActivityErrorBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.button, 2);
    }

    public final TextView tvTitle;
    public final CustomElipticFourLayersTextButtonNoGradient button;
    private ErrorData errorData;
    private long dirtyFlags = -1L;

    public ActivityErrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.tvTitle = (TextView) bindings[1];
        this.button = (CustomElipticFourLayersTextButtonNoGradient) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityErrorBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityErrorBinding(bindingComponent, view);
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
        if (variableId == BR.errorData) {
            setErrorData((ErrorData) variable);
            return true;
        }
        return false;
    }

    public void setErrorData(ErrorData errorData) {
        updateRegistration(0, errorData);
        this.errorData = errorData;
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
        TextViewBindingAdapter.setText(tvTitle, errorData == null ? null : errorData.getTitle());
    }
}
