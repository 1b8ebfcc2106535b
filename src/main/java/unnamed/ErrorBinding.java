package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.error.ErrorData;

/**
 * Binding of screen_oops: the termination screen's title and message, and its close button.
 */
public class ErrorBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.message_text, 3);
    }

    public final CustomElipticFourLayersTextButtonNoGradient closeButton;
    private boolean dirty;
    public final TextView titleText;
    public final TextView messageText;
    private ErrorData viewModel;

    public ErrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        closeButton = (CustomElipticFourLayersTextButtonNoGradient) bindings[1];
        titleText = (TextView) bindings[2];
        messageText = (TextView) bindings[3];
        setRootTag(root);
    }

    public void setViewModel(ErrorData viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        ErrorData model = viewModel;
        titleText.setText(model != null ? model.getTitle() : null);
        messageText.setText(model != null ? model.getMessage() : null);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ErrorBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ErrorBinding(bindingComponent, view);
    }
}
