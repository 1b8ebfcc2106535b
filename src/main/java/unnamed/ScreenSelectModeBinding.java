/*
 * Binds a mode-selection screen to a Customization and uses its "background" and "textPrimary"
 * colors for two layouts and a caption. Bit 0x1 marks a new theme and 0x4 a full refresh.
 * executeBindings acts on mask 0x5, writes the same background to both layouts and the text color
 * to the caption. The mode list, the animations and the images are captured as public fields, but
 * this binding writes nothing to them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;

public class ScreenSelectModeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LottieAnimationView introAnimation;
    public final LottieAnimationView animationViewOut;
    public final ImageView listHeader;
    public final ImageView logoImage;
    public final RelativeLayout rootLayout;
    public final RecyclerView modeList;
    public final PercentRelativeLayout contentLayout;
    public final TextView captionView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1L;
    private AppFeaturesModel modeSelectData;
    private Customization theme;

    static {
        // Slots 3 to 7 are id-only views. Slots 0 to 2 are contentLayout, captionView and
        // rootLayout.
        viewIdMap.put(R.id.animation_view_out, 3);
        viewIdMap.put(R.id.animation_view_in, 4);
        viewIdMap.put(R.id.logo_image_view, 5);
        viewIdMap.put(R.id.horizontal_parting_line, 6);
        viewIdMap.put(R.id.modes_recyclerview, 7);
    }

    public ScreenSelectModeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: three tagged views plus the five ids in viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.introAnimation = (LottieAnimationView) bindings[4];
        this.animationViewOut = (LottieAnimationView) bindings[3];
        this.listHeader = (ImageView) bindings[6];
        this.logoImage = (ImageView) bindings[5];
        // The field named rootLayout holds slot 2, while slot 0, the view at the layout's root, is
        // stored as contentLayout.
        this.rootLayout = (RelativeLayout) bindings[2];
        this.rootLayout.setTag(null);
        this.modeList = (RecyclerView) bindings[7];
        this.contentLayout = (PercentRelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.captionView = (TextView) bindings[1];
        this.captionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh needs only 0x4 because the mask 0x5 tested in executeBindings
            // includes it.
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
     * Ids 6 and 41 are accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 6:
                setTheme((Customization) variable);
                break;
            case 41:
                setModeSelectData((AppFeaturesModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setTheme(Customization theme) {
        this.theme = theme;
        synchronized (this) {
            // Bit 0x1 marks the theme, and mask 0x5 in executeBindings tests it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setModeSelectData(AppFeaturesModel modeSelectData) {
        this.modeSelectData = modeSelectData;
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
            dirtyFlags = this.dirtyFlags;
            // Takes and clears the bits under the lock, so a theme set during this pass triggers a
            // later one.
            this.dirtyFlags = 0L;
        }
        Customization theme = this.theme;
        ColorValue themeColorValueBackground = null;
        int themeColorValueBackgroundAndroid = 0;
        ColorValue themeColorValueTextPrimary = null;
        int themeColorValueTextPrimaryAndroid = 0;
        // A missing theme or color entry leaves the int at 0, so both backgrounds and the caption
        // text become transparent.
        if ((dirtyFlags & 0x5L) != 0L) {
            if (theme != null) {
                themeColorValueBackground = theme.getColor("background");
                themeColorValueTextPrimary = theme.getColor("textPrimary");
            }
            if (themeColorValueBackground != null) {
                themeColorValueBackgroundAndroid = themeColorValueBackground.getColor();
            }
            if (themeColorValueTextPrimary != null) {
                themeColorValueTextPrimaryAndroid = themeColorValueTextPrimary.getColor();
            }
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            // The same color int is converted twice, giving each layout its own ColorDrawable.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(themeColorValueBackgroundAndroid));
            ViewBindingAdapter.setBackground(this.contentLayout, Converters.convertColorToDrawable(themeColorValueBackgroundAndroid));
            // captionView gets only a text color; its text is not set by this binding.
            this.captionView.setTextColor(themeColorValueTextPrimaryAndroid);
        }
    }

    public static ScreenSelectModeBinding bind(View view, DataBindingComponent component) {
        // Only a root tagged for the mode-selection layout is accepted; anything else throws with
        // the found tag.
        if (!"layout/screen_select_mode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenSelectModeBinding(component, view);
    }

}
