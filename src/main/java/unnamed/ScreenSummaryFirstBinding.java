/*
 * Binds a results summary screen. A ResultsInfoScreenModel supplies eight strings, shown in text
 * views or passed to the QR image adapter, and an observable bitmap for the background image; a
 * customization object supplies the background color, text styles and the action-button style.
 * Setters and the bitmap callback only set bits in dirtyFlags and request a rebind, and
 * executeBindings takes a snapshot of the bits and updates just the view groups whose masks match.
 * The bitmap field is registered for observation inside executeBindings, not in the setter, so the
 * listener follows whichever model was bound last. Nine views are only looked up by id and exposed
 * to callers.
 */
package unnamed;

import android.databinding.ViewDataBinding;

import cmc.com.ensoview.CustomRingThreeLayersButtonSmall;

import com.fendevex.shindan.R;

public class ScreenSummaryFirstBinding extends android.databinding.ViewDataBinding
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
    private final android.widget.TextView bodyText;
    private final android.widget.TextView headingText;
    private final android.widget.TextView footerText;
    private final android.widget.TextView captionText;
    private final android.widget.TextView titleText;
    public final android.widget.ImageView mainImage;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.view.View separator;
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
            // Bit 0x2 is in masks 0xa and 0xb, so a new model re-reads all the strings and the
            // image but leaves the theme alone.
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
            // re-reading the model.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    static
    {
        includedLayouts = null;
        // Slots 13 to 21 are views found by resource id; no binding expression uses them, so the
        // constructor leaves their tags as they are.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.appbar, 13);
        viewIdMap.put(R.id.logo_image, 14);
        viewIdMap.put(R.id.enlarge, 15);
        viewIdMap.put(R.id.separate, 16);
        viewIdMap.put(R.id.recyclerView, 17);
        viewIdMap.put(R.id.elastic_with_button, 18);
        viewIdMap.put(R.id.lastFrame, 19);
        viewIdMap.put(R.id.button_layout, 20);
        viewIdMap.put(R.id.blur_image, 21);
    }

    public ScreenSummaryFirstBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root)
    {
        // 1 observable local field: id 0, the current model's deviceImage.
        super(bindingComponent, root, 1);
        // -1 sets every bit; invalidateAll at the end of the constructor replaces it with 0x8.
        this.dirtyFlags = -1;
        // Slots 0 to 12 come from binding tags in the layout and 13 to 21 from viewIdMap, 22 in
        // all.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 22, includedLayouts, viewIdMap);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[13];
        this.blurImage = (android.widget.ImageView) bindings[21];
        this.buttonLayout = (android.widget.LinearLayout) bindings[20];
        this.primaryText = (android.widget.TextView) bindings[12];
        // Each expression-bound view carried a binding tag that mapBindings used to find it, and
        // the tag is cleared once the view is held.
        this.primaryText.setTag(null);
        this.elasticLayout = (android.widget.RelativeLayout) bindings[18];
        this.enlargeImage = (android.widget.ImageView) bindings[15];
        this.lastFrameImage = (android.widget.ImageView) bindings[19];
        this.logoImage = (android.widget.ImageView) bindings[14];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[2];
        this.toolbarLayout.setTag(null);
        this.backgroundImage = (android.widget.ImageView) bindings[3];
        this.backgroundImage.setTag(null);
        this.bodyText = (android.widget.TextView) bindings[4];
        this.bodyText.setTag(null);
        this.headingText = (android.widget.TextView) bindings[5];
        this.headingText.setTag(null);
        this.footerText = (android.widget.TextView) bindings[6];
        this.footerText.setTag(null);
        this.captionText = (android.widget.TextView) bindings[8];
        this.captionText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[9];
        this.titleText.setTag(null);
        this.mainImage = (android.widget.ImageView) bindings[7];
        this.mainImage.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[17];
        this.separator = (android.view.View) bindings[16];
        this.actionButton = (CustomRingThreeLayersButtonSmall) bindings[10];
        this.actionButton.setTag(null);
        this.actionLabel = (android.widget.TextView) bindings[11];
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
            case 0:
                return onBitmapChanged((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }

    private boolean onBitmapChanged(android.databinding.ObservableField<android.graphics.Bitmap> bitmap, int fieldId)
    {
        switch (fieldId)
        {
            // Field 0 is the observable's value as a whole; a new bitmap sets only 0x1, which
            // falls only in mask 0xb, so only the background image is rebound.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String resultsInfoScreenModelCheckAgainIcon = null;
        String resultsInfoScreenModelDeviceValue = null;
        String resultsInfoScreenModelMonetaryValue = null;
        TextStyle themeResourcesTextStyleDefault = null;
        String resultsInfoScreenModelBuybackCodeTitle = null;
        String resultsInfoScreenModelModelDescription = null;
        ResultsInfoScreenModel summaryModel = this.summaryModel;
        Customization themeResources = this.themeResources;
        ButtonStyle themeResourcesButtonBtnAction = null;
        TextStyle themeResourcesTextStylePageTitle = null;
        android.databinding.ObservableField<android.graphics.Bitmap> resultsInfoScreenModelDeviceImage = null;
        // Stays 0 when there is no customization or no background color, and converts to a fully
        // transparent drawable.
        int androidColorWhite = 0;
        String resultsInfoScreenModelExitIcon = null;
        String resultsInfoScreenModelQrImageUrl = null;
        String resultsInfoScreenModelBuybackCodeDescription = null;
        TextStyle themeResourcesTextStyleLargeText = null;
        android.graphics.Bitmap deviceImageSummaryModel = null;
        ColorValue themeResourcesColorBackground = null;

        // 0xb joins the image, model and invalidate bits. Example: a new bitmap sets 0x1; 0x1 &
        // 0xb is non-zero, so the image is read, but 0x1 & 0xa is zero, so the eight strings are
        // not re-read and the text views keep their current text.
        if ((dirtyFlags & 0xb) != 0) {


            // The strings are read only when the model was replaced or everything was invalidated;
            // with a null model they all stay null and are passed on as null.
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
                        // read summaryModel.deviceValue
                        resultsInfoScreenModelDeviceValue = summaryModel.getDeviceValue();
                        // read summaryModel.modelDescription
                        resultsInfoScreenModelModelDescription = summaryModel.getModelDescription();
                        // read summaryModel.monetaryValue
                        resultsInfoScreenModelMonetaryValue = summaryModel.getMonetaryValue();
                    }
            }

            // The field reference is fetched again on each pass through this block, so the
            // registration below points at the current model's field.
            if (summaryModel != null) {
                // read summaryModel.deviceImage
                resultsInfoScreenModelDeviceImage = summaryModel.deviceImage;
            }
            // Moves the local field 0 listener to this field; for a null model the value is null
            // and the earlier registration is dropped.
            updateRegistration(0, resultsInfoScreenModelDeviceImage);


            // With no field the bitmap stays null and is still passed to bindImageBitmap below.
            if (resultsInfoScreenModelDeviceImage != null) {
                // read summaryModel.deviceImage.get()
                deviceImageSummaryModel = resultsInfoScreenModelDeviceImage.get();
            }
        }
        if ((dirtyFlags & 0xc) != 0) {


                // Styles are looked up by fixed keys; with a null customization every style and
                // the button style stay null.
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
        // View names and model getters do not line up one to one: each text view takes the value
        // read above for it, and the QR URL goes to mainImage through bindQrUrl instead of
        // setText.
        if ((dirtyFlags & 0xa) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, resultsInfoScreenModelCheckAgainIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, resultsInfoScreenModelDeviceValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headingText, resultsInfoScreenModelMonetaryValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, resultsInfoScreenModelModelDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, resultsInfoScreenModelBuybackCodeTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, resultsInfoScreenModelBuybackCodeDescription);
            BindingAdapters.bindQrUrl(this.mainImage, resultsInfoScreenModelQrImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionLabel, resultsInfoScreenModelExitIcon);
        }
        // One background color is applied to root, toolbar and footer. primaryText and footerText
        // share the default style, bodyText and captionText the large-text style, and headingText
        // and titleText the page-title style.
        if ((dirtyFlags & 0xc) != 0) {
            BindingAdapters.bindTextStyle(this.primaryText, themeResourcesTextStyleDefault);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, android.databinding.adapters.Converters.convertColorToDrawable(androidColorWhite));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbarLayout, android.databinding.adapters.Converters.convertColorToDrawable(androidColorWhite));
            BindingAdapters.bindTextStyle(this.bodyText, themeResourcesTextStyleLargeText);
            BindingAdapters.bindTextStyle(this.headingText, themeResourcesTextStylePageTitle);
            BindingAdapters.bindTextStyle(this.footerText, themeResourcesTextStyleDefault);
            BindingAdapters.bindTextStyle(this.captionText, themeResourcesTextStyleLargeText);
            BindingAdapters.bindTextStyle(this.titleText, themeResourcesTextStylePageTitle);
            // The btn_action style is applied twice, to the ring button and to the label's text.
            BindingAdapters.bindRingButtonStyle(this.actionButton, themeResourcesButtonBtnAction);
            BindingAdapters.bindButtonTextStyle(this.actionLabel, themeResourcesButtonBtnAction);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.footerLayout, android.databinding.adapters.Converters.convertColorToDrawable(androidColorWhite));
        }
        // Runs when the bitmap changed as well as when the model was replaced, since either can
        // bring a new image.
        if ((dirtyFlags & 0xb) != 0) {
            BindingAdapters.bindImageBitmap(this.backgroundImage, deviceImageSummaryModel);
        }
    }

    public static ScreenSummaryFirstBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent)
    {
        // The root must carry this layout's tag; any other tag, or none, ends in the exception
        // below.
        if ("layout/screen_summary_first_0".equals(view.getTag()))
        {
            return new ScreenSummaryFirstBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }
}
