/*
 * Binds a one-image dialog layout to a ResultsInfoScreenModel and passes its QR image URL to a
 * binding adapter that fills the ImageView. Setting the model sets bit 0x1 and invalidateAll sets
 * 0x2. executeBindings acts when either bit is present, which is mask 0x3.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class QrDialogFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Both views come from binding tags: slot 0 is the root and slot 1 is the image.
     */
    private static final SparseIntArray viewIdMap = null;

    public final ImageView qrImage;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;
    private ResultsInfoScreenModel qrDialogData;

    public QrDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.qrImage = (ImageView) bindings[1];
        this.qrImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, so the image adapter runs even before any model is set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Id 35 is the only variable this layout accepts; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setQrDialogData((ResultsInfoScreenModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setQrDialogData(ResultsInfoScreenModel qrDialogData) {
        this.qrDialogData = qrDialogData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ResultsInfoScreenModel qrDialogData = this.qrDialogData;
        String qrDialogDataQRImage = null;
        // With a null model the URL stays null, and bindQrUrl is still called with null.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (qrDialogData != null) {
                qrDialogDataQRImage = qrDialogData.getQrImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // Runs on every pass that has bit 0x1 or 0x2, even when the URL has not changed.
            BindingAdapters.bindQrUrl(this.qrImage, qrDialogDataQRImage);
        }
    }

    public static QrDialogFragmentBinding bind(View view, DataBindingComponent component) {
        // Only a root tagged for the QR dialog layout is accepted; anything else throws with the
        // found tag.
        if (!"layout/qr_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QrDialogFragmentBinding(component, view);
    }

}
