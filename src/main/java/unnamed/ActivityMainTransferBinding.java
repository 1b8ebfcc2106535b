package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;

import com.fendevex.shindan.R;

/**
 * Binds the role screen: the server's texts on the title lines, the two role buttons and Continue.
 */
public class ActivityMainTransferBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivLogo, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvHeader, 3);
        sViewsWithIds.put(R.id.tvInstruction, 4);
        sViewsWithIds.put(R.id.rgRole, 5);
        sViewsWithIds.put(R.id.btn_role_source, 6);
        sViewsWithIds.put(R.id.btn_role_target, 7);
        sViewsWithIds.put(R.id.btContinue, 8);
    }

    public final ImageView ivLogo;
    public final TextView tvTitle;
    public final TextView tvHeader;
    public final TextView tvInstruction;
    public final RadioGroup rgRole;
    public final RadioButton btnRoleSource;
    public final RadioButton btnRoleTarget;
    public final CustomElipticFourLayersTextButtonNoGradient btContinue;
    private TransferMainData transferMainData;
    private Customization customization;
    private long dirtyFlags = -1L;

    public ActivityMainTransferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        this.ivLogo = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvHeader = (TextView) bindings[3];
        this.tvInstruction = (TextView) bindings[4];
        this.rgRole = (RadioGroup) bindings[5];
        this.btnRoleSource = (RadioButton) bindings[6];
        this.btnRoleTarget = (RadioButton) bindings[7];
        this.btContinue = (CustomElipticFourLayersTextButtonNoGradient) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityMainTransferBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_transfer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainTransferBinding(bindingComponent, view);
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
        if (variableId == BR.transferMainData) {
            setTransferMainData((TransferMainData) variable);
        } else if (variableId == BR.customizationData) {
            setCustomization((Customization) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setTransferMainData(TransferMainData transferMainData) {
        updateRegistration(0, transferMainData);
        this.transferMainData = transferMainData;
        invalidateAll();
    }

    public Customization getCustomization() {
        return customization;
    }

    public void setCustomization(Customization customization) {
        this.customization = customization;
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
        TransferMainData data = transferMainData;
        if (data != null) {
            TextViewBindingAdapter.setText(tvTitle, data.getTitle());
            TextViewBindingAdapter.setText(tvHeader, data.getHeaderTitle());
            TextViewBindingAdapter.setText(tvInstruction, data.getInstructionText());
            TextViewBindingAdapter.setText(btnRoleSource, data.getSourceButton());
            TextViewBindingAdapter.setText(btnRoleTarget, data.getTargetButton());
            btContinue.setText(data.getContinueButton());
        }
        if (customization != null) {
            BindingAdapters.bindTextStyle(tvTitle, customization.getTextStyle("pageTitle"));
            BindingAdapters.bindTextStyle(tvInstruction, customization.getTextStyle("largeText"));
        }
    }
}
