/*
 * Binds a pairing-code screen layout to two inputs: a PairingCodeScreen that supplies texts and a
 * Customization that supplies styles and colors. Each setter stores its input, sets a dirty bit
 * under the object lock and asks the data-binding base class to schedule a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose inputs changed. Bit 0x1
 * stands for pairingData, 0x2 for theme and 0x4 for a full refresh, so masks 0x5 and 0x6 each
 * cover one input plus the full refresh. Instances come from bind or the constructor, which maps
 * the views and forces a first full pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersButtonNoGradient;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;

public class PairingCodeBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings fills slots only from binding tags and from viewIdMap.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of untagged views to slots 8 to 12, while tagged views take slots 0 to 7 from
     * their tags.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LottieAnimationView animationViewIn;
    public final LottieAnimationView animationViewOut;
    public final ImageView bottomDividerImage;
    public final CustomElipticFourLayersButtonNoGradient secondaryButton;
    public final TextView pageTitleText;
    public final TextView largeText;
    public final ImageView logoImageView;
    private final LinearLayout rootLayout;
    private final TextView pairingCodeText;
    public final TextView linkText;
    public final TextView titleText;
    public final ImageView topDividerImage;
    public final TextView hintText;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding pass runs.
     */
    private long dirtyFlags = -1L;
    private PairingCodeScreen pairingData;
    private Customization theme;

    static {
        viewIdMap.put(R.id.animation_view_out, 8);
        viewIdMap.put(R.id.animation_view_in, 9);
        viewIdMap.put(R.id.logo_image_view, 10);
        viewIdMap.put(R.id.top_divider_image, 11);
        viewIdMap.put(R.id.bottom_divider_image, 12);
    }

    public PairingCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the root view tree into 13 slots: slot 0 is the root layout, 1 to 7 come from
        // binding tags and 8 to 12 from viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIdMap);
        this.animationViewIn = (LottieAnimationView) bindings[9];
        this.animationViewOut = (LottieAnimationView) bindings[8];
        this.bottomDividerImage = (ImageView) bindings[12];
        this.secondaryButton = (CustomElipticFourLayersButtonNoGradient) bindings[5];
        // Each tagged view has its binding tag cleared once it is captured, while id-only views
        // such as the animations are left as they are.
        this.secondaryButton.setTag(null);
        this.pageTitleText = (TextView) bindings[4];
        this.pageTitleText.setTag(null);
        this.largeText = (TextView) bindings[3];
        this.largeText.setTag(null);
        this.logoImageView = (ImageView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pairingCodeText = (TextView) bindings[6];
        this.pairingCodeText.setTag(null);
        this.linkText = (TextView) bindings[7];
        this.linkText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.topDividerImage = (ImageView) bindings[11];
        this.hintText = (TextView) bindings[1];
        this.hintText.setTag(null);
        // Records this binding on the root view so later lookups on that view return it.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough because both masks tested in executeBindings, 0x5 and
            // 0x6, include 0x4.
            dirtyFlags = 0x4L;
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
     * Ids other than 29 and 6 return false, so the caller can tell the variable does not belong to
     * this layout; a wrong object type for a known id fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 29:
                setPairingData((PairingCodeScreen) variable);
                break;
            case 6:
                setTheme((Customization) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPairingData(PairingCodeScreen pairingData) {
        // Null is accepted, and the next pass then sets all five bound texts to null.
        this.pairingData = pairingData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        // Schedules executeBindings instead of running it, so several setter calls in a row are
        // applied in one pass.
        super.requestRebind();
    }

    public void setTheme(Customization theme) {
        // A null theme makes the next pass pass null styles and the color 0 to every themed view.
        this.theme = theme;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given zero observable fields, so no field change is ever reported
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a setter that runs during this pass
            // sets its bit again and triggers a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String pairingDataDialogTitle = null;
        String pairingDataHintText = null;
        String pairingDataPairingCodeText = null;
        String pairingDataLinkText = null;
        String pairingDataLargeText = null;
        ButtonStyle themeBTNSecondary = null;
        TextStyle themePageTitle = null;
        ColorValue themeColorValueBackground = null;
        int themeColorValueBackgroundAndroid = 0;
        ColorValue themeColorValueTextPrimary = null;
        int themeColorValueTextPrimaryAndroid = 0;
        TextStyle themeLink = null;
        TextStyle themeLargeText = null;
        PairingCodeScreen pairingData = this.pairingData;
        Customization theme = this.theme;

        // Reads texts only when pairingData changed or a full refresh is pending; with a null
        // pairingData all five locals stay null.
        if ((dirtyFlags & 0x5L) != 0L) {

            if (pairingData != null) {
                pairingDataDialogTitle = pairingData.getDialogTitle();
                pairingDataLinkText = pairingData.getLinkText();
                pairingDataHintText = pairingData.getHintText();
                pairingDataPairingCodeText = pairingData.getPairingCode();
                pairingDataLargeText = pairingData.getLargeText();
            }
        }
        if ((dirtyFlags & 0x6L) != 0L) {

            if (theme != null) {
                themeBTNSecondary = theme.getButton("btn_secondary");
                themePageTitle = theme.getTextStyle("pageTitle");
                themeColorValueBackground = theme.getColor("background");
                themeLink = theme.getTextStyle("link");
                themeLargeText = theme.getTextStyle("largeText");
                themeColorValueTextPrimary = theme.getColor("textPrimary");
            }


            // A theme without a "background" or "textPrimary" entry leaves the matching int at 0,
            // which as an ARGB color is fully transparent.
            if (themeColorValueBackground != null) {
                themeColorValueBackgroundAndroid = themeColorValueBackground.getColor();
            }

            if (themeColorValueTextPrimary != null) {
                themeColorValueTextPrimaryAndroid = themeColorValueTextPrimary.getColor();
            }
        }
        // With a null theme every style below is null and both colors are 0; for example, the root
        // background becomes a transparent ColorDrawable and hintText's text turns transparent.
        if ((dirtyFlags & 0x6L) != 0L) {

            // Update views with theme
            BindingAdapters.bindEllipticButtonStyle(this.secondaryButton, themeBTNSecondary);
            // pageTitleText only receives a style, and no text from pairingData is set on it.
            BindingAdapters.bindTextStyle(this.pageTitleText, themePageTitle);
            // largeText is styled here and gets its text in the pairingData block below, so it
            // depends on both bits.
            BindingAdapters.bindTextStyle(this.largeText, themeLargeText);

            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(themeColorValueBackgroundAndroid));

            // The pairing code view is styled from the secondary button style, the same object
            // applied to secondaryButton above.
            BindingAdapters.bindButtonTextStyle(this.pairingCodeText, themeBTNSecondary);
            BindingAdapters.bindTextStyle(this.linkText, themeLink);
            // titleText reuses the "pageTitle" style already fetched for pageTitleText.
            BindingAdapters.bindTextStyle(this.titleText, themePageTitle);

            this.hintText.setTextColor(themeColorValueTextPrimaryAndroid);
        }
        // Example: after setPairingData alone the snapshot is 0x1, so 0x1 & 0x6 is 0 and the
        // themed views are skipped, while 0x1 & 0x5 is 0x1 and this block runs.
        if ((dirtyFlags & 0x5L) != 0L) {

            // Update views with pairingData
            TextViewBindingAdapter.setText(this.hintText, pairingDataHintText);
            TextViewBindingAdapter.setText(this.largeText, pairingDataLargeText);
            TextViewBindingAdapter.setText(this.pairingCodeText, pairingDataPairingCodeText);
            TextViewBindingAdapter.setText(this.linkText, pairingDataLinkText);
            TextViewBindingAdapter.setText(this.titleText, pairingDataDialogTitle);
        }

    }

    public static PairingCodeBinding bind(View view, DataBindingComponent component) {
        // Only a root carrying this layout's tag is accepted; any other tag, including null,
        // throws with the found tag in the message.
        if (!"layout/screen_pairing_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PairingCodeBinding(component, view);
    }
}
