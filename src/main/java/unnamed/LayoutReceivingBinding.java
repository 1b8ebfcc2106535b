/*
 * Fills a receiving-progress screen from a ReceivingData object and a Customization: pause button
 * label, time estimation and title texts, plus colors and text styles. An included
 * target_source_layout binding is carried along with it. setScreenData, setCustomization and
 * observed ReceivingData properties only OR a bit into dirtyFlags and request a rebind.
 * executeBindings then turns the bits into view updates by mask: 0x2 is the whole receiving
 * object, 0x4 resources, 0x8 field 62, 0x10 field 60, 0x20 field 31 and 0x40 full invalidation.
 * The included binding is invalidated, checked and executed together with this one.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class LayoutReceivingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    static {
        // 19 slots in all. The root, index 0, includes target_source_layout into slot 8, which
        // becomes titleLayout.
        includes = new ViewDataBinding.IncludedLayouts(19);
        includes.setIncludes(0, 
            new String[]{"target_source_layout"},
            new int[]{8},
            new int[]{com.fendevex.shindan.R.layout.target_source_layout});
        viewIds = new SparseIntArray();
        // These views are located by id into slots 9 to 16 instead of by tag; none of them receive
        // bound values.
        viewIds.put(com.fendevex.shindan.R.id.phone_layout, 9);
        viewIds.put(com.fendevex.shindan.R.id.animation_view_in_low_lvl, 10);
        viewIds.put(com.fendevex.shindan.R.id.progressPhoneLayout, 11);
        viewIds.put(com.fendevex.shindan.R.id.detail_recycler_view, 12);
        viewIds.put(com.fendevex.shindan.R.id.arrow_view, 13);
        viewIds.put(com.fendevex.shindan.R.id.upArrow, 14);
        viewIds.put(com.fendevex.shindan.R.id.view, 15);
        viewIds.put(com.fendevex.shindan.R.id.downArrow, 16);
    }
    // views
    private final android.support.constraint.ConstraintLayout root;
    public final android.widget.TextView tvPercentage;
    public final android.widget.TextView percentText;
    public final cmc.com.ensoview.ProgressPhone progressBar;
    public final cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient btPause;
    public final com.airbnb.lottie.LottieAnimationView animationViewInLowLvl;
    public final android.support.constraint.ConstraintLayout arrowView;
    public final android.support.v7.widget.RecyclerView detailRecyclerView;
    public final android.widget.ImageView downArrow;
    public final android.widget.ImageView iconImage;
    public final android.widget.RelativeLayout phoneFrame;
    public final cmc.com.ensoview.ProgressPhone progressPhone;
    public final android.support.constraint.ConstraintLayout progressPhoneLayout;
    public final TargetSourceLayoutBinding titleLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final android.widget.ImageView upArrow;
    public final android.view.View view;
    // variables
    private ReceivingData receiving;
    /**
     * Not registered for observation; only a new setCustomization call refreshes the styles.
     */
    private Customization resources;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the included binding and 1 is the receiving data; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onTargetSourceChanged((TargetSourceLayoutBinding) object, fieldId);
            case 1 :
                return onReceivingChanged((ReceivingData) object, fieldId);
        }
        return false;
    }
    private boolean onTargetSourceChanged(TargetSourceLayoutBinding TargetSource, int fieldId) {
        // Only a full change (field 0) counts. It sets 0x1, which no mask in executeBindings
        // tests, so it keeps hasPendingBindings true and schedules a pass that ends in
        // executeBindingsOn(titleLayout).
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
    private boolean onReceivingChanged(ReceivingData receiving, int fieldId) {
        // Each property id maps to one bit and one view: 60 to 0x10 (time estimation on
        // titleText), 62 to 0x8 (title on subtitleText), 31 to 0x20 (pause text on btPause). For
        // example, a field 60 change sets 0x10. Only masks 0x7a and 0x52 contain it, so only
        // getTimeEstimation is read and only titleText's text is rewritten. Other field ids return
        // false.
        switch (fieldId) {

            case 60: {
                synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
        }
            case 62: {
                synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
        }
            case 31: {
                synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        return true;
        }
            // the whole receiving data changed
            case 0: {
                synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
        }
        }
        return false;
    }


    public LayoutReceivingBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: the included binding and the receiving data.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, includes, viewIds);
        this.animationViewInLowLvl = (com.airbnb.lottie.LottieAnimationView) bindings[10];
        this.arrowView = (android.support.constraint.ConstraintLayout) bindings[13];
        // Views found through binding tags get their tags cleared below; the id-mapped views in
        // slots 9 to 16 keep theirs.
        this.btPause = (cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient) bindings[7];
        this.btPause.setTag(null);
        this.detailRecyclerView = (android.support.v7.widget.RecyclerView) bindings[12];
        this.downArrow = (android.widget.ImageView) bindings[16];
        this.iconImage = (android.widget.ImageView) bindings[5];
        this.iconImage.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvPercentage = (android.widget.TextView) bindings[6];
        this.tvPercentage.setTag(null);
        this.phoneFrame = (android.widget.RelativeLayout) bindings[9];
        this.progressPhone = (cmc.com.ensoview.ProgressPhone) bindings[4];
        this.progressPhone.setTag(null);
        this.progressPhoneLayout = (android.support.constraint.ConstraintLayout) bindings[11];
        this.titleLayout = (TargetSourceLayoutBinding) bindings[8];
        // Makes titleLayout a child of this binding, so a rebind it requests is carried out
        // through this binding's pass.
        setContainedBinding(this.titleLayout);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.detailText = (TextView) bindings[3];
        this.detailText.setTag(null);
        this.upArrow = (android.widget.ImageView) bindings[14];
        this.view = (android.view.View) bindings[15];
        this.percentText = (android.widget.TextView) bindings[17];
        this.percentText.setTag(null);
        this.progressBar = (cmc.com.ensoview.ProgressPhone) bindings[18];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 sits in every mask (0x7a, 0x62, 0x4a, 0x52, 0x44), so the next pass
                // re-reads and rewrites everything.
                dirtyFlags = 0x40L;
        }
        // The child is invalidated too, because executeBindingsOn(titleLayout) only applies
        // whatever the child has pending.
        titleLayout.invalidateAll();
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
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 37: receiving, 6: resources
        if (37 == variableId) {
            setScreenData((ReceivingData) variable);
        }
        else if (6 == variableId) {
            setCustomization((Customization) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScreenData(ReceivingData receiving) {
        // Swaps the change listener to the new object under local id 1. With null, every receiving
        // read is skipped and the texts are set to null.
        updateRegistration(1, receiving);
        this.receiving = receiving;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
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
        java.lang.String receivingTimeEstimation = null;
        ColorValue resourcesGetColorValueTextDisable = null;
        java.lang.String receivingPauseButton = null;
        ColorValue resourcesGetColorValueElastic = null;
        java.lang.String receivingTitle = null;
        ReceivingData receiving = this.receiving;
        Customization resources = this.resources;
        ButtonStyle resourcesGetButtonBtnSecondary = null;
        TextStyle resourcesGetTextStylePageTitle = null;
        int resourcesGetColorValueTextDisableColorValueOneColorOne = 0;
        int resourcesGetColorValueElasticColorValueOneColorOne = 0;
        int resourcesGetColorValueBackgroundColorValueOneColorOne = 0;
        ColorValue resourcesGetColorValueBackground = null;
        TextStyle resourcesGetTextStyleDefault = null;
        TextStyle resourcesGetTextStyleLargeText = null;

        // 0x7a is the union of the receiving-related bits; each inner check reads only the getter
        // its own field bit requires.
        if ((dirtyFlags & 0x7aL) != 0) {


                if ((dirtyFlags & 0x62L) != 0 && receiving != null) {
                    // read receiving.pauseButton
                    receivingPauseButton = receiving.getPauseButton();
                }
                if ((dirtyFlags & 0x4aL) != 0 && receiving != null) {
                    // read receiving.title
                    receivingTitle = receiving.getTitle();
                }
                if ((dirtyFlags & 0x52L) != 0 && receiving != null) {
                    // read receiving.timeEstimation
                    receivingTimeEstimation = receiving.getTimeEstimation();
                }
        }
        if ((dirtyFlags & 0x44L) != 0) {



                // All seven lookups run together whenever bit 0x4 or 0x40 is set, even if only one
                // style is needed.
                if (resources != null) {
                    // read resources.getColor(textDisable)
                    resourcesGetColorValueTextDisable = resources.getColor("textDisable");
                    // read resources.getColor(elastic)
                    resourcesGetColorValueElastic = resources.getColor("elastic");
                    // read resources.getButton(btn_secondary)
                    resourcesGetButtonBtnSecondary = resources.getButton("btn_secondary");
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
                // drawable or a zero color.
                if (resourcesGetColorValueTextDisable != null) {
                    // read resources.getColor(textDisable).getColor()
                    resourcesGetColorValueTextDisableColorValueOneColorOne = resourcesGetColorValueTextDisable.getColor();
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
        if ((dirtyFlags & 0x62L) != 0) {

            this.btPause.setText(receivingPauseButton);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // The pause button's text color comes from the textDisable color, and its look from
            // the btn_secondary style applied next.
            this.btPause.setTextColor(resourcesGetColorValueTextDisableColorValueOneColorOne);
            BindingAdapters.bindEllipticTextButtonStyle(this.btPause, resourcesGetButtonBtnSecondary);
            // iconImage and root share the background color int; with no resources both become
            // transparent.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.iconImage, android.databinding.adapters.Converters.convertColorToDrawable(resourcesGetColorValueBackgroundColorValueOneColorOne));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.root, android.databinding.adapters.Converters.convertColorToDrawable(resourcesGetColorValueBackgroundColorValueOneColorOne));
            BindingAdapters.bindTextStyle(this.tvPercentage, resourcesGetTextStyleDefault);
            BindingAdapters.bindFillColor(this.progressPhone, resourcesGetColorValueElasticColorValueOneColorOne);
            BindingAdapters.bindTextStyle(this.titleText, resourcesGetTextStyleLargeText);
            // subtitleText and detailText both take the pageTitle style; detailText gets no text
            // from this binding.
            BindingAdapters.bindTextStyle(this.subtitleText, resourcesGetTextStylePageTitle);
            BindingAdapters.bindTextStyle(this.detailText, resourcesGetTextStylePageTitle);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // titleText shows the time estimation, while the title goes to subtitleText below.
            TextViewBindingAdapter.setText(this.titleText, receivingTimeEstimation);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, receivingTitle);
        }
        // Runs after this layout's own views, so the included binding applies its pending changes
        // in the same pass.
        executeBindingsOn(this.titleLayout);
    }
    public static LayoutReceivingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout before any mapping is attempted.
        if (!"layout/layout_receiving_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutReceivingBinding(bindingComponent, view);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
