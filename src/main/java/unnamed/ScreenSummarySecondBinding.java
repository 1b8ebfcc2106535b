/*
 * Binds a second results summary screen from the same ResultsInfoScreenModel and customization
 * types. Six model strings go to five text views and the QR image adapter, and the model's
 * observable bitmap goes to the background image. The customization supplies the background color,
 * three text styles and the action-button style. Setters and the bitmap callback only set bits in
 * dirtyFlags and request a rebind; executeBindings takes a snapshot of the bits and updates just
 * the groups whose masks match. The bitmap field is registered during executeBindings, so the
 * listener follows whichever model was bound last, and eight views are only looked up by id for
 * callers.
 */
package unnamed;

import android.databinding.ViewDataBinding;

import cmc.com.ensoview.CustomRingThreeLayersButtonSmall;

import com.fendevex.shindan.R;

public class ScreenSummarySecondBinding extends android.databinding.ViewDataBinding
{
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;
    public final android.support.design.widget.AppBarLayout appBar;
    public final android.widget.ImageView blurImage;
    public final android.widget.LinearLayout buttonLayout;
    public final android.widget.TextView primaryText;
    public final android.widget.RelativeLayout elasticLayout;
    public final android.widget.ImageView enlargeImage;
    public final android.widget.ImageView lastFrameImage;
    public final android.widget.ImageView logoImage;
    public final android.support.constraint.ConstraintLayout rootLayout;
    private final android.widget.ImageView backgroundImage;
    private final android.widget.TextView titleText;
    private final android.widget.TextView bodyText;
    private final android.widget.TextView captionText;
    public final android.widget.ImageView mainImage;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final CustomRingThreeLayersButtonSmall actionButton;
    public final android.widget.TextView actionLabel;
    public final android.widget.LinearLayout footerLayout;
    private final android.support.design.widget.CollapsingToolbarLayout toolbarLayout;
    private ResultsInfoScreenModel summaryModel;
    private Customization themeResources;
    /**
     * Bits: 0x1 device image value changed, 0x2 model replaced, 0x4 customization replaced, 0x8
     * everything after invalidateAll.
     */
    private long dirtyFlags;

    public void setSummaryModel(ResultsInfoScreenModel resultsInfoScreenModel)
    {
        // The model object itself is not registered for changes; only its deviceImage field is
        // registered, during executeBindings.
        this.summaryModel = resultsInfoScreenModel;
        synchronized (this)
        {
            // Bit 0x2 is in masks 0xa and 0xb, so a new model re-reads the strings and the image
            // but not the theme.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    public void setThemeResources(Customization customization)
    {
        this.themeResources = customization;
        synchronized (this)
        {
            // Bit 0x4 only matches mask 0xc, so replacing the customization restyles views without
            // touching model values.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    static
    {
        includedLayouts = null;
        // Slots 11 to 18 are views found by resource id; no binding expression uses them, so their
        // tags are not cleared in the constructor.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.appbar, 11);
        viewIdMap.put(R.id.logo_image, 12);
        viewIdMap.put(R.id.enlarge, 13);
        viewIdMap.put(R.id.recyclerView, 14);
        viewIdMap.put(R.id.elastic_with_button, 15);
        viewIdMap.put(R.id.lastFrame, 16);
        viewIdMap.put(R.id.button_layout, 17);
        viewIdMap.put(R.id.blur_image, 18);
    }

    public ScreenSummarySecondBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root)
    {
        // 1 observable local field: id 0, the current model's deviceImage.
        super(bindingComponent, root, 1);
        // -1 sets every bit; invalidateAll at the end of the constructor replaces it with 0x8.
        this.dirtyFlags = -1;
        // Slots 0 to 10 come from binding tags in the layout and 11 to 18 from viewIdMap, 19 in
        // all.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[11];
        this.blurImage = (android.widget.ImageView) bindings[18];
        this.buttonLayout = (android.widget.LinearLayout) bindings[17];
        this.primaryText = (android.widget.TextView) bindings[10];
        // The binding tag was only the marker mapBindings used to find this view, and it is
        // cleared once the view is held.
        this.primaryText.setTag(null);
        this.elasticLayout = (android.widget.RelativeLayout) bindings[15];
        this.enlargeImage = (android.widget.ImageView) bindings[13];
        this.lastFrameImage = (android.widget.ImageView) bindings[16];
        this.logoImage = (android.widget.ImageView) bindings[12];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[2];
        this.toolbarLayout.setTag(null);
        this.backgroundImage = (android.widget.ImageView) bindings[3];
        this.backgroundImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.bodyText = (android.widget.TextView) bindings[5];
        this.bodyText.setTag(null);
        this.captionText = (android.widget.TextView) bindings[7];
        this.captionText.setTag(null);
        this.mainImage = (android.widget.ImageView) bindings[6];
        this.mainImage.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[14];
        this.actionButton = (CustomRingThreeLayersButtonSmall) bindings[8];
        this.actionButton.setTag(null);
        this.actionLabel = (android.widget.TextView) bindings[9];
        this.actionLabel.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x8 is in all three masks (0xa, 0xb and 0xc), so the next pass refreshes every bound
            // view.
            this.dirtyFlags = 0x8;
        }
        requestRebind();
    }

    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // variable ids of the generated BR class
        switch (variableId)
        {
            case 53:
                setSummaryModel((ResultsInfoScreenModel) variable);
                break;
            case 6:
                setThemeResources((Customization) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            // Local field 0 is whichever deviceImage field executeBindings registered last.
            case 0 :
                return onBitmapChanged((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }

    private boolean onBitmapChanged(android.databinding.ObservableField<android.graphics.Bitmap> bitmap, int fieldId)
    {
        switch (fieldId)
        {
            // A new bitmap value sets only 0x1, which only mask 0xb contains, so the texts and
            // styles are left as they are.
            case 0:
            {
                synchronized (this)
                {
                    this.dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // Bits are copied and cleared under the lock, so changes made during this pass set
            // fresh bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String resultsInfoScreenModelCheckAgainIcon = null;
        String resultsInfoScreenModelBuybackCodeTitle = null;
        String resultsInfoScreenModelQrImageUrl = null;
        TextStyle themeResourcesTextStyleDefault = null;
        TextStyle themeResourcesTextStyleLargeText = null;
        String resultsInfoScreenModelModelDescription = null;
        ResultsInfoScreenModel summaryModel = this.summaryModel;
        Customization themeResources = this.themeResources;
        String resultsInfoScreenModelBuybackCodeDescription = null;
        String resultsInfoScreenModelExitIcon = null;
        ButtonStyle themeResourcesButtonBtnAction = null;
        TextStyle themeResourcesTextStylePageTitle = null;
        android.graphics.Bitmap deviceImageSummaryModel = null;
        android.databinding.ObservableField<android.graphics.Bitmap> resultsInfoScreenModelDeviceImage = null;
        // Stays 0 without a customization or background color, which converts to a fully
        // transparent drawable.
        int androidColorWhite = 0;
        ColorValue themeResourcesColorBackground = null;

        // Example: after setSummaryModel only 0x2 is set; 0x2 & 0xa is non-zero, so the six
        // strings are read, and 0x2 & 0xb is non-zero, so the image field is re-registered and
        // read, while 0x2 & 0xc is zero, so the theme block is skipped.
        if ((dirtyFlags & 0xb) != 0) {


            // With a null model the six strings stay null and are passed on as null.
            if ((dirtyFlags & 0xa) != 0) {

                    if (summaryModel != null) {
                        // read summaryModel.buybackCodeDescription
                        resultsInfoScreenModelBuybackCodeDescription = summaryModel.getBuybackCodeDescription();
                        // read summaryModel.qrImageUrl
                        resultsInfoScreenModelQrImageUrl = summaryModel.getQrImageUrl();
                        // read summaryModel.checkAgainIcon
                        resultsInfoScreenModelCheckAgainIcon = summaryModel.getCheckAgainIcon();
                        // read summaryModel.exitIcon
                        resultsInfoScreenModelExitIcon = summaryModel.getExitIcon();
                        // read summaryModel.buybackCodeTitle
                        resultsInfoScreenModelBuybackCodeTitle = summaryModel.getBuybackCodeTitle();
                        // read summaryModel.modelDescription
                        resultsInfoScreenModelModelDescription = summaryModel.getModelDescription();
                    }
            }

            // The field is fetched again on each pass through this block, so the registration
            // below targets the current model's field.
            if (summaryModel != null) {
                // read summaryModel.deviceImage
                resultsInfoScreenModelDeviceImage = summaryModel.deviceImage;
            }
            // Moves the local field 0 listener to this field; a null value drops the earlier
            // registration.
            updateRegistration(0, resultsInfoScreenModelDeviceImage);


            // Without a field the bitmap stays null and is still handed to bindImageBitmap.
            if (resultsInfoScreenModelDeviceImage != null) {
                // read summaryModel.deviceImage.get()
                deviceImageSummaryModel = resultsInfoScreenModelDeviceImage.get();
            }
        }
        if ((dirtyFlags & 0xc) != 0) {


                // Styles use fixed keys; a null customization leaves every style and the button
                // style null.
                if (themeResources != null) {
                    // read themeResources.textStylePageTitle
                    themeResourcesTextStylePageTitle = themeResources.getTextStyle("pageTitle");
                    // read themeResources.colorBackground
                    themeResourcesColorBackground = themeResources.getColor("background");
                    // read themeResources.textStyleDefault
                    themeResourcesTextStyleDefault = themeResources.getTextStyle("default");
                    // read themeResources.textStyleLargeText
                    themeResourcesTextStyleLargeText = themeResources.getTextStyle("largeText");
                    // read themeResources.buttonBtnAction
                    themeResourcesButtonBtnAction = themeResources.getButton("btn_action");
                }
                if (themeResourcesColorBackground != null) {
                    // read themeResources.colorBackground.color
                    androidColorWhite = themeResourcesColorBackground.getColor();
                }
        }
        // titleText shows the buyback code title, bodyText its description and captionText the
        // model description; the QR URL reaches mainImage through bindQrUrl.
        if ((dirtyFlags & 0xa) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, resultsInfoScreenModelCheckAgainIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, resultsInfoScreenModelBuybackCodeTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, resultsInfoScreenModelBuybackCodeDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, resultsInfoScreenModelModelDescription);
            BindingAdapters.bindQrUrl(this.mainImage, resultsInfoScreenModelQrImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionLabel, resultsInfoScreenModelExitIcon);
        }
        // One background color covers root, toolbar and footer. primaryText and captionText use
        // the default style, titleText the large-text style and bodyText the page-title style.
        if ((dirtyFlags & 0xc) != 0) {
            BindingAdapters.bindTextStyle(this.primaryText, themeResourcesTextStyleDefault);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, android.databinding.adapters.Converters.convertColorToDrawable(androidColorWhite));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbarLayout, android.databinding.adapters.Converters.convertColorToDrawable(androidColorWhite));
            BindingAdapters.bindTextStyle(this.titleText, themeResourcesTextStyleLargeText);
            BindingAdapters.bindTextStyle(this.bodyText, themeResourcesTextStylePageTitle);
            BindingAdapters.bindTextStyle(this.captionText, themeResourcesTextStyleDefault);
            // The btn_action style is applied both to the ring button and to its label's text.
            BindingAdapters.bindRingButtonStyle(this.actionButton, themeResourcesButtonBtnAction);
            BindingAdapters.bindButtonTextStyle(this.actionLabel, themeResourcesButtonBtnAction);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.footerLayout, android.databinding.adapters.Converters.convertColorToDrawable(androidColorWhite));
        }
        // Runs for a new bitmap as well as for a new model, since either can change the image.
        if ((dirtyFlags & 0xb) != 0) {
            BindingAdapters.bindImageBitmap(this.backgroundImage, deviceImageSummaryModel);
        }
    }

    public static ScreenSummarySecondBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent)
    {
        // The root must carry this layout's tag; any other tag, or none, ends in the exception
        // below.
        if ("layout/screen_summary_second_0".equals(view.getTag()))
        {
            return new ScreenSummarySecondBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }
}
