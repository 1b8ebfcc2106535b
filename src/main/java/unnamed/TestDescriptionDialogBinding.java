/*
 * Wraps a dialog layout whose scroll container and text view are found by id and exposed as fields
 * for callers to fill. setVariable accepts a Customization under id 6 and a ClickableSummaryDialog
 * under id 58. Both setters only store their argument, and executeBindings clears the dirty mask
 * without writing to any view. The root's tag is cleared and the binding is attached to the root,
 * as in the other bindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class TestDescriptionDialogBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 is the scroll container and 2 the text view; index 0 is the tagged root, giving
        // the 3 slots passed to mapBindings.
        sViewsWithIds.put(R.id.dialog_scroll, 1);
        sViewsWithIds.put(R.id.test_description, 2);
    }

    public final com.fendevex.diagnostics.sdk.businessComponents.base.ScrollViewMaxHeight dialogScroll;
    private final android.widget.LinearLayout rootLayout;

    private Customization resources;

    private ClickableSummaryDialog dialogModel;

    public final android.widget.TextView dialogText;

    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    public TestDescriptionDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dialogScroll = (com.fendevex.diagnostics.sdk.businessComponents.base.ScrollViewMaxHeight) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Found by id, so unlike the root it keeps its tag.
        this.dialogText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 only keeps hasPendingBindings true until the next executeBindings resets the
                // mask.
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
        if (6 == variableId) {
            setResources((Customization) variable);
        }
        else if (58 == variableId) {
            setContent((ClickableSummaryDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model only; no dirty bit, property notification or rebind request follows.
     */
    public void setContent(ClickableSummaryDialog DialogModel) {
        this.dialogModel = DialogModel;
    }
    /**
     * Stores the Customization only, with the same lack of notification as setContent.
     */
    public void setResources(Customization Resources) {
        this.resources = Resources;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the mask so hasPendingBindings turns false after this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TestDescriptionDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag names a different layout than the class does; the check compares the
        // tag exactly as written.
        if (!"layout/test_description_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TestDescriptionDialogBinding(bindingComponent, view);
    }
}
