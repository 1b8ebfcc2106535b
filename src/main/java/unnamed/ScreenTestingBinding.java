/*
 * Binds a Customization object to a screen layout: the constructor collects the layout's views,
 * setResources stores the Customization, and executeBindings later reads a background color and
 * two text styles from it and applies them. Pending work is a bit mask guarded by synchronizing on
 * the binding. Bit 0x1 means the Customization changed and bit 0x2 means every view must be
 * rebound. Views with no binding expression are still exposed as fields. bind accepts only a root
 * view whose tag names the expected layout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class ScreenTestingBinding extends ViewDataBinding  {

    /**
     * No included sub-layouts, so mapBindings only walks this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views that have no binding expression to their slot in the bindings array,
     * so mapBindings puts the view with id divider_horizontal at index 3, and so on through index
     * 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_horizontal, 3);
        sViewsWithIds.put(R.id.divider_vertical, 4);
        sViewsWithIds.put(R.id.sivuvator_layout, 5);
        sViewsWithIds.put(R.id.sivuvator, 6);
        sViewsWithIds.put(R.id.sivuvator_low_lvl, 7);
    }

    public final android.view.View horizontalDivider;
    public final android.widget.ImageView verticalDivider;
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final com.airbnb.lottie.LottieAnimationView sivuvatorImage;
    public final android.widget.RelativeLayout sivuvatorLayout;
    public final com.airbnb.lottie.LottieAnimationView sivuvatorLowLevel;
    private Customization resources;

    public final android.widget.TextView pageTitleView;

    public final android.widget.TextView largeTextView;

    /**
     * Starts with every bit set so the binding counts as pending before invalidateAll replaces the
     * mask with 0x2.
     */
    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    public ScreenTestingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the array size: index 0 is the root, 1 and 2 are the tagged text views, and 3 to 7
        // come from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.horizontalDivider = (android.view.View) bindings[3];
        this.verticalDivider = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find this view; views reached through sViewsWithIds
        // keep their tags.
        this.rootLayout.setTag(null);
        this.sivuvatorImage = (com.airbnb.lottie.LottieAnimationView) bindings[6];
        this.sivuvatorLayout = (android.widget.RelativeLayout) bindings[5];
        this.sivuvatorLowLevel = (com.airbnb.lottie.LottieAnimationView) bindings[7];
        this.pageTitleView = (android.widget.TextView) bindings[2];
        this.pageTitleView.setTag(null);
        this.largeTextView = (android.widget.TextView) bindings[1];
        this.largeTextView.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone matches the 0x3 test in executeBindings, so
                // every view is set even if setResources was never called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left means executeBindings has not yet consumed the latest change; only
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 belongs to this layout; any other id returns false so the caller knows it was
        // not applied, and a non-Customization value under id 6 fails the cast.
        if (6 == variableId) {
            setResources((Customization) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; views change only when the requested rebind runs executeBindings.
     */
    public void setResources(Customization Resources) {
        this.resources = Resources;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Takes and clears the mask in one locked step, so a setter called during the binding pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int resourcesSetBackgroundCOLORWHITE = 0;
        TextStyle resourcesLargeTextStyle = null;
        TextStyle resourcesPageTitleStyle = null;
        ColorValue resourcesColorsBackground = null;
        Customization resources = this.resources;

        // 0x3 is 0x1 | 0x2: a Customization change or a full rebind. With a null Customization the
        // color stays 0 and both styles stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (resources != null) {
                    resourcesPageTitleStyle = resources.getTextStyle("pageTitle");
                    resourcesColorsBackground = resources.getColor("background");
                    resourcesLargeTextStyle = resources.getTextStyle("largeText");
                }
                if (resourcesColorsBackground != null) {
                    resourcesSetBackgroundCOLORWHITE = resourcesColorsBackground.getColor();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The color int becomes a color drawable; a missing background color leaves 0, which
            // is fully transparent.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, android.databinding.adapters.Converters.convertColorToDrawable((int) resourcesSetBackgroundCOLORWHITE));
            BindingAdapters.bindTextStyle(this.pageTitleView, resourcesPageTitleStyle);
            BindingAdapters.bindTextStyle(this.largeTextView, resourcesLargeTextStyle);
        }
    }

    public static ScreenTestingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag fails too, giving a message ending in "null".
        if (!"layout/screen_testing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenTestingBinding(bindingComponent, view);
    }
}
