/*
 * Binds a device-information screen by pushing page-model texts, an observable icon bitmap and
 * theme styles into the views held by the superclass. The setters and the icon-change callback OR
 * bits into a shared dirty mask under this object's lock, then ask for a rebind. executeBindings
 * later takes and clears that mask and refreshes only the view groups whose bits are set. Bit 0x1
 * marks an icon change, 0x2 a new page model, 0x4 a new theme and 0x8 a full refresh.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class DeviceInfoBinding2 extends DeviceInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 8–14 of the 15-slot bindings array. Slots 0–7 are not listed here:
     * mapBindings finds them by their layout tags, and the constructor later clears those tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_image, 8);
        sViewsWithIds.put(R.id.device_info_title_description_list, 9);
        sViewsWithIds.put(R.id.animation_layout, 10);
        sViewsWithIds.put(R.id.device_info_animation_view_in, 11);
        sViewsWithIds.put(R.id.device_info_animation_view_out, 12);
        sViewsWithIds.put(R.id.static_wave, 13);
        sViewsWithIds.put(R.id.button_layout, 14);
    }

    // state
    private long mDirtyFlags = -1L;
    public DeviceInfoBinding2(DataBindingComponent bindingComponent, View root) {
        // All 15 views are resolved in one pass before super() can run, which is why the array is
        // handed to a second, private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DeviceInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can listen to, and executeBindings
        // uses that single slot 0 for the icon. The casts follow the superclass parameter order,
        // not slot order, so the slot-10 layout comes first.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[14]
                , (com.airbnb.lottie.LottieAnimationView) bindings[11]
                , (com.airbnb.lottie.LottieAnimationView) bindings[12]
                , (android.widget.TextView) bindings[7]
                , (cmc.com.ensoview.CustomRingThreeLayersButtonSmall) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.support.v7.widget.RecyclerView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[13]
        );
        // Clears the tags on the views that have text, style, image or background bindings. The
        // root is then re-tagged with this binding.
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        this.confirmButton.setTag(null);
        this.icon.setTag(null);
        this.subtitleText.setTag(null);
        this.labelText.setTag(null);
        this.pageTitleText.setTag(null);
        this.backgroundLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first full bind. Until executeBindings runs, the mask stays nonzero, just
        // as the -1 initial value keeps it nonzero before this call.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone falls inside every mask executeBindings tests
                // (0xb, 0xa, 0xc), so all view groups are refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters write under. Zero means executeBindings has
        // consumed every recorded change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 10 routes to the page model and 6 to the theme, the same ids the setters notify with.
        // Any other id leaves all state alone and returns false.
        if (10 == variableId) {
            setPageViewModel((DeviceInfoModel) variable);
        }
        else if (6 == variableId) {
            setThemeResources((Customization) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageViewModel(DeviceInfoModel PageViewModel) {
        // A null model is accepted. The next bind then sets each page text and the icon to null.
        this.mPageViewModel = PageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the change under the page-model id, then requests the pass that will consume
        // bit 0x2.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setThemeResources(Customization ThemeResources) {
        // A null theme is accepted. The next bind then passes null styles to the adapters and a
        // colour value of 0 to the background.
        this.mThemeResources = ThemeResources;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the icon field registered in executeBindings. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onIconChanged((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onIconChanged(android.databinding.ObservableField<android.graphics.Bitmap> PageViewModelIcon, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true to request a rebind. Other ids change
            // nothing.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step. A setter that runs while views are being
        // updated sets its bit in the fresh mask and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // pageViewModel
        DeviceInfoModel pageViewModel = mPageViewModel;
        // pageViewModel.getButtonText()
        java.lang.String pageViewModelButtonText = null;
        // pageViewModel.icon.get()
        android.graphics.Bitmap pageViewModelIconGet = null;
        // pageViewModel.getSubtitle()
        java.lang.String pageViewModelSubtitle = null;
        // pageViewModel.getLabelText()
        java.lang.String pageViewModelLabelText = null;
        // pageViewModel.getPageTitle()
        java.lang.String pageViewModelPageTitle = null;
        // pageViewModel.getTitle()
        java.lang.String pageViewModelTitle = null;
        // pageViewModel.icon
        android.databinding.ObservableField<android.graphics.Bitmap> pageViewModelIcon = null;
        // themeResources.getTextStyle("default")
        TextStyle themeResourcesTextStyleDefault = null;
        // themeResources.getButton("btn_action")
        ButtonStyle themeResourcesButtonStyleBtnAction = null;
        // themeResources.getTextStyle("pageTitle")
        TextStyle themeResourcesTextStylePageTitle = null;
        // themeResources
        Customization themeResources = mThemeResources;
        // themeResources.getTextStyle("link")
        TextStyle themeResourcesTextStyleLink = null;
        // themeResources.getColor("background").getColor()
        int themeResourcesColorBackgroundColorValue = 0;
        // themeResources.getColor("background")
        ColorValue themeResourcesColorBackground = null;

        // 0xb = icon 0x1 + model 0x2 + full 0x8. For an icon-only mask of 0x1, this block runs but
        // 0x1 & 0xa is 0, so the five text getters are skipped and only the icon is re-read.
        if ((dirtyFlags & 0xbL) != 0) {
                if ((dirtyFlags & 0xaL) != 0 && pageViewModel != null) {
                    pageViewModelButtonText = pageViewModel.getButtonText();
                    pageViewModelSubtitle = pageViewModel.getSubtitle();
                    pageViewModelPageTitle = pageViewModel.getPageTitle();
                    pageViewModelTitle = pageViewModel.getTitle();
                    pageViewModelLabelText = pageViewModel.getLabelText();
                }
                // pageViewModel.icon
                pageViewModelIcon = pageViewModel != null ? pageViewModel.icon : null;
                // Runs on each pass through this block, so the listener follows whichever icon
                // field the current model holds. Passing null when there is no model drops the
                // listener from any earlier field.
                updateRegistration(0, pageViewModelIcon);
                if (pageViewModelIcon != null) {
                    // pageViewModel.icon.get()
                    pageViewModelIconGet = pageViewModelIcon.get();
                }
        }
        // 0xc = theme 0x4 + full 0x8. A model-only mask of 0x2 gives 0x2 & 0xc = 0, so no theme
        // lookups happen.
        if ((dirtyFlags & 0xcL) != 0) {



                if (themeResources != null) {
                    themeResourcesTextStylePageTitle = themeResources.getTextStyle("pageTitle");
                    themeResourcesColorBackground = themeResources.getColor("background");
                    themeResourcesTextStyleDefault = themeResources.getTextStyle("default");
                    themeResourcesTextStyleLink = themeResources.getTextStyle("link");
                    themeResourcesButtonStyleBtnAction = themeResources.getButton("btn_action");
                }


                // If the theme has no background colour, the value stays 0 and is still applied
                // below.
                if (themeResourcesColorBackground != null) {
                    themeResourcesColorBackgroundColorValue = themeResourcesColorBackground.getColor();
                }
        }
        // Runs for a new model or a full refresh. With a null model, every text here becomes null.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, pageViewModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, pageViewModelButtonText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, pageViewModelSubtitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, pageViewModelLabelText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pageTitleText, pageViewModelPageTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both buttons get the btn_action style, but only confirmButton also gets text from
            // the model.
            BindingAdapters.bindTextStyle(this.titleText, themeResourcesTextStyleDefault);
            BindingAdapters.bindButtonTextStyle(this.primaryButton, themeResourcesButtonStyleBtnAction);
            BindingAdapters.bindButtonTextStyle(this.confirmButton, themeResourcesButtonStyleBtnAction);
            BindingAdapters.bindTextStyle(this.subtitleText, themeResourcesTextStyleDefault);
            BindingAdapters.bindTextStyle(this.labelText, themeResourcesTextStyleLink);
            BindingAdapters.bindTextStyle(this.pageTitleText, themeResourcesTextStylePageTitle);
            // The int colour is wrapped in a drawable before it becomes the layout background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundLayout, android.databinding.adapters.Converters.convertColorToDrawable(themeResourcesColorBackgroundColorValue));
        }
        // The bitmap may be null when there is no model, no icon field or no value in it, and it
        // is passed on as is.
        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.bindImageBitmap(this.icon, pageViewModelIconGet);
        }
    }
}
