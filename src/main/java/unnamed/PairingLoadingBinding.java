/*
 * Binds a pairing loading screen to a PairingLoadingScreen, which supplies a title and a subtitle,
 * and to a Customization, which supplies one text style. Each setter stores its input, sets bit
 * 0x1 (loading data) or 0x2 (theme) under the lock and schedules a rebind, while invalidateAll
 * sets 0x4. executeBindings refreshes the texts under mask 0x5 and the subtitle style under mask
 * 0x6.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;

public class PairingLoadingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Untagged views found by id go to slots 3 to 6, while slots 0 to 2 hold the root, the title
     * and the subtitle from their binding tags.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    public final ImageView iconImage;

    private final LinearLayout rootLayout;

    public final LottieAnimationView pairingAnimation;
    public final LottieAnimationView pairingAnimationLowLevel;
    public final RelativeLayout sivuvatorLayout;
    private final TextView titleText;
    private final TextView subtitleText;

    private long dirtyFlags = -1L;
    private PairingLoadingScreen loadingData;
    private Customization theme;

    static {
        viewIdMap.put(R.id.icon_image, 3);
        viewIdMap.put(R.id.sivuvator_layout, 4);
        viewIdMap.put(R.id.pairing_animation, 5);
        viewIdMap.put(R.id.pairing_animation_low_lvl, 6);
    }

    public PairingLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: three tagged views plus the four ids in viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);

        this.iconImage = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.pairingAnimation = (LottieAnimationView) bindings[5];
        this.pairingAnimationLowLevel = (LottieAnimationView) bindings[6];
        this.sivuvatorLayout = (RelativeLayout) bindings[4];
        setRootTag(root);
        // Forces a first pass, so both texts are set, to null if no data has arrived, and the
        // style is applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both masks in executeBindings include this bit, so one full refresh updates texts
            // and style together.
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
     * Ids other than 30 and 6 return false and leave both inputs untouched.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 30:
                setLoadingData((PairingLoadingScreen) variable);
                break;
            case 6:
                setTheme((Customization) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setLoadingData(PairingLoadingScreen loadingData) {
        // Null is allowed, and the next pass then clears both texts.
        this.loadingData = loadingData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setTheme(Customization theme) {
        this.theme = theme;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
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
            // Takes and clears the bits under the lock, so setter calls made during this pass are
            // kept for the next one.
            this.dirtyFlags = 0L;
        }
        PairingLoadingScreen loadingData = this.loadingData;
        String loadingDataTitleText = null;
        String loadingDataSubtitleText = null;

        Customization theme = this.theme;
        TextStyle themePageTitle = null;

        if ((dirtyFlags & 0x5L) != 0L) {

            if (loadingData != null) {
                loadingDataTitleText = loadingData.getTitleText();
                loadingDataSubtitleText = loadingData.getSubtitleText();
            }
        }
        if ((dirtyFlags & 0x6L) != 0L) {

            if (theme != null) {
                // Only the "pageTitle" style is read: the title view gets text but no style from
                // this binding, and the root gets no background.
                themePageTitle = theme.getTextStyle("pageTitle");
            }
        }
        // Texts are applied first, so within one pass the subtitle receives its text and then its
        // style.
        if ((dirtyFlags & 0x5L) != 0L) {

            TextViewBindingAdapter.setText(this.titleText, loadingDataTitleText);
            TextViewBindingAdapter.setText(this.subtitleText, loadingDataSubtitleText);
        }
        // The subtitle, not the title, takes the "pageTitle" style, and with a null theme the
        // style passed is null.
        if ((dirtyFlags & 0x6L) != 0L) {

            // Update views with theme
            BindingAdapters.bindTextStyle(this.subtitleText, themePageTitle);
        }
    }

    public static PairingLoadingBinding bind(View view, DataBindingComponent component) {
        // Only a root tagged for the loading layout is accepted; anything else throws with the
        // found tag.
        if (!"layout/screen_pairing_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PairingLoadingBinding(component, view);
    }
}
