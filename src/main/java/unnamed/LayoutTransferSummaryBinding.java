/*
 * Fills a transfer-summary screen from a TransferSummaryData object and a Customization. It sets
 * the done button label, three texts and the summary container's visibility, which depends on the
 * device role. It also applies colors, tint and text styles, and carries an included
 * target_source_layout binding along. Setters and observed summary properties only OR a bit into
 * dirtyFlags and request a rebind. executeBindings decodes the bits by mask: 0x2 is the whole
 * summary, 0x4 resources, 0x8 field 12, 0x10 field 62, 0x20 field 39, 0x40 field 36, 0x80 field 9
 * and 0x100 full invalidation.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class LayoutTransferSummaryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    static {
        // 16 slots. The root, index 0, includes target_source_layout into slot 9, which becomes
        // summaryLayout.
        includes = new ViewDataBinding.IncludedLayouts(16);
        includes.setIncludes(0, 
            new String[]{"target_source_layout"},
            new int[]{9},
            new int[]{com.fendevex.shindan.R.layout.target_source_layout});
        viewIds = new SparseIntArray();
        // These views are found by id into slots 10 to 15; none of them receive bound values.
        viewIds.put(com.fendevex.shindan.R.id.constraintLayout, 10);
        viewIds.put(com.fendevex.shindan.R.id.iconsLayout, 11);
        viewIds.put(com.fendevex.shindan.R.id.icons_image, 12);
        viewIds.put(com.fendevex.shindan.R.id.view, 13);
        viewIds.put(com.fendevex.shindan.R.id.animation_view, 14);
        viewIds.put(com.fendevex.shindan.R.id.detail_recycler_view, 15);
    }
    // views
    private final android.support.constraint.ConstraintLayout root;
    public final TextView titleText;
    public final TargetSourceLayoutBinding summaryLayout;
    public final android.support.constraint.ConstraintLayout summaryContainer;
    public final android.support.constraint.ConstraintLayout detailsContainer;
    public final android.support.v7.widget.RecyclerView detailRecyclerView;
    public final cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient confirmButton;
    public final android.widget.ImageView statusIcon;
    public final android.widget.ImageView iconImage;
    public final android.widget.ImageView iconsImage;
    public final cmc.com.ensoview.ProgressPhone progressPhone;
    public final TextView subtitleText;
    public final TextView detailText;
    public final android.widget.ImageView upArrow;
    public final android.widget.ImageView downArrow;
    public final android.view.View arrowView;
    // variables
    private TransferSummaryData transferSummary;
    /**
     * Not observed; only a new setCustomization call refreshes colors and styles.
     */
    private Customization resources;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the included binding and 1 is the summary data.
        switch (localFieldId) {
            case 0 :
                return onTargetSourceChanged((TargetSourceLayoutBinding) object, fieldId);
            case 1 :
                return onTransferSummaryChanged((TransferSummaryData) object, fieldId);
        }
        return false;
    }
    private boolean onTargetSourceChanged(TargetSourceLayoutBinding TargetSource, int fieldId) {
        // A full change of the included binding sets 0x1, which no mask below tests. It only keeps
        // hasPendingBindings true, so the pass ends by executing summaryLayout.
        switch (fieldId) {

            // the whole included binding changed
            case 0: {
                synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
        }
        }
        return false;
    }
    private boolean onTransferSummaryChanged(TransferSummaryData transferSummary, int fieldId) {
        // Each property id maps to one bit and one view: 9 to 0x80 (details on subtitleText), 12
        // to 0x8 (done label on confirmButton), 36 to 0x40 (ready-device text on titleText), 39 to
        // 0x20 (role-based visibility), 62 to 0x10 (title on detailText). For example, a field 12
        // change sets 0x8, which only 0x1fa and 0x10a contain, so only getDoneButton is read and
        // only the button text is written.
        switch (fieldId) {

            case 9: {
                synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        return true;
        }
            case 12: {
                synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
        }
            case 36: {
                synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        return true;
        }
            case 39: {
                synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        return true;
        }
            case 62: {
                synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
        }
            // the whole transfer summary changed
            case 0: {
                synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
        }
        }
        return false;
    }


    public LayoutTransferSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: the included binding and the summary data.
        super(bindingComponent, root, 2);
        // Views found through binding tags get their tags cleared below; the id-mapped views keep
        // theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewIds);
        this.summaryContainer = (android.support.constraint.ConstraintLayout) bindings[4];
        this.summaryContainer.setTag(null);
        this.confirmButton = (cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient) bindings[1];
        this.confirmButton.setTag(null);
        this.detailsContainer = (android.support.constraint.ConstraintLayout) bindings[10];
        this.detailRecyclerView = (android.support.v7.widget.RecyclerView) bindings[15];
        this.statusIcon = (android.widget.ImageView) bindings[14];
        this.iconImage = (android.widget.ImageView) bindings[7];
        this.iconImage.setTag(null);
        this.iconsImage = (android.widget.ImageView) bindings[11];
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (TextView) bindings[6];
        this.titleText.setTag(null);
        this.progressPhone = (cmc.com.ensoview.ProgressPhone) bindings[3];
        this.progressPhone.setTag(null);
        this.summaryLayout = (TargetSourceLayoutBinding) bindings[9];
        // Makes summaryLayout a child of this binding, so a rebind it requests is carried out
        // through this binding's pass.
        setContainedBinding(this.summaryLayout);
        this.subtitleText = (TextView) bindings[8];
        this.subtitleText.setTag(null);
        this.detailText = (TextView) bindings[2];
        this.detailText.setTag(null);
        this.upArrow = (android.widget.ImageView) bindings[12];
        this.downArrow = (android.widget.ImageView) bindings[5];
        this.downArrow.setTag(null);
        this.arrowView = (android.view.View) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 sits in every mask (0x1fa, 0x10a, 0x182, 0x122, 0x142, 0x112, 0x104), so
                // the next pass rewrites everything.
                dirtyFlags = 0x100L;
        }
        // The child is invalidated too, because executeBindingsOn(summaryLayout) only applies
        // whatever the child has pending.
        summaryLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding counts as pending for this screen.
        if (summaryLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 65: transferSummary, 6: resources
        if (65 == variableId) {
            setSummaryData((TransferSummaryData) variable);
        }
        else if (6 == variableId) {
            setCustomization((Customization) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSummaryData(TransferSummaryData transferSummary) {
        // Swaps the change listener to the new object under local id 1. With null, every summary
        // read is skipped, the texts become null and the role resolves to null.
        updateRegistration(1, transferSummary);
        this.transferSummary = transferSummary;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setCustomization(Customization resources) {
        this.resources = resources;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so changes arriving during the pass set fresh
        // bits and schedule another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String transferSummaryDoneButton = null;
        java.lang.String transferSummaryDetailText = null;
        TransferSummaryData transferSummary = this.transferSummary;
        ColorValue resourcesGetColorValueDivider1 = null;
        ColorValue resourcesGetColorValueElastic = null;
        TextStyle resourcesGetTextStylePageTitle = null;
        ColorValue resourcesGetColorValueBackground = null;
        int resourcesGetColorValueDivider1ColorValueOneColorOne = 0;
        int resourcesGetColorValueElasticColorValueOneColorOne = 0;
        int resourcesGetColorValueBackgroundColorValueOneColorOne = 0;
        int transferSummaryRoleViewVISIBLEViewINVISIBLE = 0;
        DeviceRole transferSummaryRole = null;
        Customization resources = this.resources;
        TextStyle resourcesGetTextStyleDefault = null;
        java.lang.String transferSummaryReadyDeviceText = null;
        TextStyle resourcesGetTextStyleLargeText = null;
        java.lang.String transferSummaryTitle = null;

        // 0x1fa is the union of every summary bit plus invalidate all. For example, a field 39
        // change sets 0x20, which matches only 0x122, so only the summaryContainer visibility is
        // recomputed.
        if ((dirtyFlags & 0x1faL) != 0) {

                if ((dirtyFlags & 0x10aL) != 0 && transferSummary != null) {
                    // read transferSummary.doneButton
                    transferSummaryDoneButton = transferSummary.getDoneButton();
                }
                if ((dirtyFlags & 0x182L) != 0 && transferSummary != null) {
                    // read transferSummary.detailText
                    transferSummaryDetailText = transferSummary.getDetails();
                }

            if ((dirtyFlags & 0x122L) != 0) {
                // read transferSummary.role
                transferSummaryRole = (transferSummary != null) ? transferSummary.getRole() : null;

                if ((transferSummaryRole)== (DeviceRole.TARGET)) {
                    if((dirtyFlags & 0x122L) != 0) {
                        dirtyFlags |= 0x400L;
                    }
                }
                else {
                        if((dirtyFlags & 0x122L) != 0) {
                            dirtyFlags |= 0x200L;
                        }
                }
                // the content is shown only on the target device
                transferSummaryRoleViewVISIBLEViewINVISIBLE = ((transferSummaryRole) == (DeviceRole.TARGET)) ? View.VISIBLE : View.INVISIBLE;
            }

                if ((dirtyFlags & 0x142L) != 0 && transferSummary != null) {
                    // read transferSummary.readyDeviceText
                    transferSummaryReadyDeviceText = transferSummary.getReadyDeviceText();
                }
                if ((dirtyFlags & 0x112L) != 0 && transferSummary != null) {
                    // read transferSummary.title
                    transferSummaryTitle = transferSummary.getTitle();
                }
        }
        if ((dirtyFlags & 0x104L) != 0) {



                // All six lookups run together whenever bit 0x4 or 0x100 is set.
                if (resources != null) {
                    // read resources.getColor(divider1)
                    resourcesGetColorValueDivider1 = resources.getColor("divider1");
                    // read resources.getColor(elastic)
                    resourcesGetColorValueElastic = resources.getColor("elastic");
                    // read resources.getTextStyle(pageTitle)
                    resourcesGetTextStylePageTitle = resources.getTextStyle("pageTitle");
                    // read resources.getColor(background)
                    resourcesGetColorValueBackground = resources.getColor("background");
                    // read resources.getTextStyle(default)
                    resourcesGetTextStyleDefault = resources.getTextStyle("default");
                    // read resources.getTextStyle(largeText)
                    resourcesGetTextStyleLargeText = resources.getTextStyle("largeText");
                }


                // A missing ColorValue leaves its int at 0, which later becomes a transparent
                // drawable or a zero tint or fill.
                if (resourcesGetColorValueDivider1 != null) {
                    // read resources.getColor(divider1).getColor()
                    resourcesGetColorValueDivider1ColorValueOneColorOne = resourcesGetColorValueDivider1.getColor();
                }
                if (resourcesGetColorValueElastic != null) {
                    // read resources.getColor(elastic).getColor()
                    resourcesGetColorValueElasticColorValueOneColorOne = resourcesGetColorValueElastic.getColor();
                }
                if (resourcesGetColorValueBackground != null) {
                    // read resources.getColor(background).getColor()
                    resourcesGetColorValueBackgroundColorValueOneColorOne = resourcesGetColorValueBackground.getColor();
                }
        }
        if ((dirtyFlags & 0x122L) != 0) {

            // Written only when the role bit, the whole summary or full invalidation is set; other
            // field changes leave the visibility as it was.
            this.summaryContainer.setVisibility(transferSummaryRoleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            this.confirmButton.setText(transferSummaryDoneButton);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // iconImage and root share the background color int; with no resources both become
            // transparent.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.iconImage, android.databinding.adapters.Converters.convertColorToDrawable(resourcesGetColorValueBackgroundColorValueOneColorOne));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.root, android.databinding.adapters.Converters.convertColorToDrawable(resourcesGetColorValueBackgroundColorValueOneColorOne));
            BindingAdapters.bindTextStyle(this.titleText, resourcesGetTextStyleLargeText);
            // The progressPhone fill comes from the elastic color.
            BindingAdapters.bindFillColor(this.progressPhone, resourcesGetColorValueElasticColorValueOneColorOne);
            BindingAdapters.bindTextStyle(this.subtitleText, resourcesGetTextStyleDefault);
            BindingAdapters.bindTextStyle(this.detailText, resourcesGetTextStylePageTitle);
            // The downArrow tint comes from the divider1 color.
            BindingAdapters.bindTintColor(this.downArrow, resourcesGetColorValueDivider1ColorValueOneColorOne);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // titleText shows the ready-device text and uses the largeText style set above.
            TextViewBindingAdapter.setText(this.titleText, transferSummaryReadyDeviceText);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, transferSummaryDetailText);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            // detailText shows the summary title and uses the pageTitle style.
            TextViewBindingAdapter.setText(this.detailText, transferSummaryTitle);
        }
        // Runs last, so the included binding applies its pending changes in the same pass as this
        // layout.
        executeBindingsOn(this.summaryLayout);
    }
    public static LayoutTransferSummaryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout before any mapping is attempted.
        if (!"layout/layout_transfer_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTransferSummaryBinding(bindingComponent, view);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
