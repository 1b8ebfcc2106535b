/*
 * Binds an end-of-session screen. A status model supplies button, title and subtitle texts, and a
 * theme supplies text styles and colours. The setters record changes as bits in a lock-guarded
 * mask and request a rebind: 0x1 for the status model, 0x2 for the theme and 0x4 for a full
 * refresh. executeBindings takes and clears that mask and updates only the groups whose masks
 * match. The four animation views and the logo are looked up but get no bound values.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;

public class ScreenEndSessionBinding  extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives slots 5–8 by view id. Slots 0–4 of the 9 are found by mapBindings from layout
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animation_view_out, 5);
        sViewsWithIds.put(R.id.animation_view_in, 6);
        sViewsWithIds.put(R.id.animation_view_in_low_lvl, 7);
        sViewsWithIds.put(R.id.logo_image_view, 8);
    }
    // views
    public final LottieAnimationView animationViewIn;
    public final LottieAnimationView animationViewInLowLvl;
    public final LottieAnimationView animationViewOut;
    public final CustomElipticFourLayersTextButtonNoGradient textButton;
    public final TextView titleText;
    public final ImageView logoImage;
    private final android.widget.LinearLayout rootLayout;
    public final TextView subtitleText;
    public final TextView labelText;
    // variables
    private EndSessionData statusViewModel;
    private Customization themeResources;

    // state
    private long dirtyFlags = -1L;
    public ScreenEndSessionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: 0 is the root layout, 1–4 the bound texts and button, 5–8 the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.animationViewIn = (LottieAnimationView) bindings[6];
        this.animationViewInLowLvl = (LottieAnimationView) bindings[7];
        this.animationViewOut = (LottieAnimationView) bindings[5];
        this.textButton = (CustomElipticFourLayersTextButtonNoGradient) bindings[4];
        // Tags are cleared only on the five bound views. The root view is then tagged with this
        // binding.
        this.textButton.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.logoImage = (ImageView) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both masks tested in executeBindings (0x5 and 0x6), so a full pass
                // rewrites texts and styles.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Same lock as the writers. Nonzero means a change still waits for executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 selects the status model and 6 the theme, the ids the setters notify with. Anything
        // else returns false.
        if (13 == variableId) {
            setStatusViewModel((EndSessionData) variable);
        }
        else if (6 == variableId) {
            setThemeResources((Customization) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStatusViewModel(EndSessionData StatusViewModel) {
        // A null model is accepted. The next bind then sets the button and both texts to null.
        this.statusViewModel = StatusViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setThemeResources(Customization ThemeResources) {
        // A null theme is accepted. Styles then arrive as null, and the colours fall back to 0.
        this.themeResources = ThemeResources;
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Swap for zero under the lock, so a change made during view updates gets its own
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // statusViewModel.getButtonText()
        java.lang.String statusViewModelButtonText = null;
        // statusViewModel.getSubText()
        java.lang.String statusViewModelSubText = null;
        // statusViewModel
        EndSessionData statusViewModel = this.statusViewModel;
        // statusViewModel.getText()
        java.lang.String statusViewModelText = null;
        // themeResources.getTextStyle("btn_secondary")
        TextStyle themeResourcesTextStyleBtnSecondary = null;
        // themeResources.getTextStyle("pageTitle")
        TextStyle themeResourcesTextStylePageTitle = null;
        // themeResources
        Customization themeResources = this.themeResources;
        // themeResources.getTextStyle("largeText")
        TextStyle themeResourcesTextStyleLarge = null;
        // themeResources.getColor("background")
        ColorValue themeResourcesColorBackground = null;
        // themeResources.getColor("textPrimary").getColor()
        int themeResourcesColorTextPrimaryColorValue = 0;
        // themeResources.getColor("textPrimary")
        ColorValue themeResourcesColorTextPrimary = null;
        // themeResources.getColor("background").getColor()
        int themeResourcesColorBackgroundColorValue = 0;

        // 0x5 = model 0x1 + full 0x4. A theme-only mask of 0x2 gives 0x2 & 0x5 = 0, and the
        // getters are skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (statusViewModel != null) {
                    statusViewModelButtonText = statusViewModel.getButtonText();
                    statusViewModelText = statusViewModel.getText();
                    statusViewModelSubText = statusViewModel.getSubText();
                }
        }
        // 0x6 = theme 0x2 + full 0x4, so a model-only change does no theme lookups.
        if ((dirtyFlags & 0x6L) != 0) {



                if (themeResources != null) {
                    themeResourcesTextStyleBtnSecondary = themeResources.getTextStyle("btn_secondary");
                    themeResourcesTextStylePageTitle = themeResources.getTextStyle("pageTitle");
                    themeResourcesColorBackground = themeResources.getColor("background");
                    themeResourcesTextStyleLarge = themeResources.getTextStyle("largeText");
                    themeResourcesColorTextPrimary = themeResources.getColor("textPrimary");
                }


                if (themeResourcesColorBackground != null) {
                    themeResourcesColorBackgroundColorValue = themeResourcesColorBackground.getColor();
                }


                // A missing textPrimary colour leaves 0, which is still applied to labelText.
                if (themeResourcesColorTextPrimary != null) {
                    themeResourcesColorTextPrimaryColorValue = themeResourcesColorTextPrimary.getColor();
                }
        }
        // labelText receives no text from the model, only a colour.
        if ((dirtyFlags & 0x5L) != 0) {

            this.textButton.setText(statusViewModelButtonText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, statusViewModelText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, statusViewModelSubText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The button colour is set only when both the style and its colour exist. Otherwise
            // the button keeps whatever colour it had, unlike the other views, which receive null
            // or 0.
            if (themeResourcesTextStyleBtnSecondary != null && themeResourcesTextStyleBtnSecondary.getColor() != null) {
                this.textButton.setTextColor(themeResourcesTextStyleBtnSecondary.getColor().getColor());
            }
            // The title takes largeText and the subtitle takes pageTitle.
            BindingAdapters.bindTextStyle(this.titleText, themeResourcesTextStyleLarge);
            // The int background colour is wrapped in a drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, android.databinding.adapters.Converters.convertColorToDrawable(themeResourcesColorBackgroundColorValue));
            BindingAdapters.bindTextStyle(this.subtitleText, themeResourcesTextStylePageTitle);
            this.labelText.setTextColor(themeResourcesColorTextPrimaryColorValue);
        }
    }

    public static ScreenEndSessionBinding bind(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A null or different tag fails the test and throws, so only a view inflated from this
        // layout can be bound.
        if (!"layout/screen_end_session_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ScreenEndSessionBinding(bindingComponent, view);
    }
}
