/*
 * Fills a device-information screen from two variables: a page model with texts and an observable
 * icon bitmap, and a theme with text, button and colour styles. The setters and the icon listener
 * record changes as bits in one lock-guarded mask and request a rebind. executeBindings swaps that
 * mask for zero and redraws only the affected view groups. Bit 0x1 stands for an icon change, 0x2
 * for a new model, 0x4 for a new theme and 0x8 for a full refresh.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class DeviceInfoSecondaryBinding extends DeviceInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 8–14 of the bindings array by view id. Slots 0–7 are located by mapBindings
     * through layout tags instead.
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
    public DeviceInfoSecondaryBinding(DataBindingComponent bindingComponent, View root) {
        // The views must be collected before super() runs, so the array is built here and passed
        // to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DeviceInfoSecondaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the superclass one observable-field slot, the one executeBindings registers
        // for the icon. The casts are in superclass parameter order, so slot 10 comes first.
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
        // Removes the tags from the eight views the binding updates. setRootTag then marks the
        // root with this binding.
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        this.confirmButton.setTag(null);
        this.icon.setTag(null);
        this.subtitleText.setTag(null);
        this.labelText.setTag(null);
        this.pageTitleText.setTag(null);
        this.backgroundLayout.setTag(null);
        this.setRootTag(root);
        // Requests the first full bind. Before this call the -1 initial mask already reports
        // pending work.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment of 0x8, which matches all three masks in executeBindings. One
                // pass therefore rewrites texts, styles, background and icon.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Shares the lock with every writer of the mask. Nonzero means a change is still waiting
        // for executeBindings.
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
        // Id 10 means the page model and 6 the theme. An unknown id returns false without touching
        // any state.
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
        // Null is allowed and makes the next bind clear every page text and the icon.
        this.mPageViewModel = PageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies with the page-model id, then asks for the pass that consumes bit 0x2.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setThemeResources(Customization ThemeResources) {
        // Null is allowed. The styles sent to the adapters are then null, and the background
        // colour falls back to 0.
        this.mThemeResources = ThemeResources;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the icon registered during binding, is handled. Any other id yields
        // false.
        switch (localFieldId) {
            case 0 :
                return onIconChanged((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onIconChanged(android.databinding.ObservableField<android.graphics.Bitmap> PageViewModelIcon, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the icon dirty with 0x1 and returns true so a rebind follows. Other
            // ids are ignored.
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
        // Takes and clears the mask atomically. A change made while views update lands in the new
        // mask and triggers a later pass.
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

        // 0xb covers icon, model and full refresh. With a mask of 0x1 only, the text getters are
        // skipped because 0x1 & 0xa is 0.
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
                // Moves the slot-0 listener to the current model's icon field, or removes it when
                // the model is null.
                updateRegistration(0, pageViewModelIcon);
                if (pageViewModelIcon != null) {
                    // pageViewModel.icon.get()
                    pageViewModelIconGet = pageViewModelIcon.get();
                }
        }
        // 0xc covers a new theme or a full refresh, so a mask of 0x1 or 0x2 leaves all styles
        // untouched.
        if ((dirtyFlags & 0xcL) != 0) {



                if (themeResources != null) {
                    themeResourcesTextStylePageTitle = themeResources.getTextStyle("pageTitle");
                    themeResourcesColorBackground = themeResources.getColor("background");
                    themeResourcesTextStyleDefault = themeResources.getTextStyle("default");
                    themeResourcesTextStyleLink = themeResources.getTextStyle("link");
                    themeResourcesButtonStyleBtnAction = themeResources.getButton("btn_action");
                }


                // A missing background colour keeps the value at 0, which is still applied.
                if (themeResourcesColorBackground != null) {
                    themeResourcesColorBackgroundColorValue = themeResourcesColorBackground.getColor();
                }
        }
        // Texts are rewritten only for a new model or a full refresh, and become null when the
        // model is null.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, pageViewModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, pageViewModelButtonText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, pageViewModelSubtitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, pageViewModelLabelText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pageTitleText, pageViewModelPageTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.bindTextStyle(this.titleText, themeResourcesTextStyleDefault);
            // Both buttons share the btn_action style. Text is set only on confirmButton.
            BindingAdapters.bindButtonTextStyle(this.primaryButton, themeResourcesButtonStyleBtnAction);
            BindingAdapters.bindButtonTextStyle(this.confirmButton, themeResourcesButtonStyleBtnAction);
            BindingAdapters.bindTextStyle(this.subtitleText, themeResourcesTextStyleDefault);
            BindingAdapters.bindTextStyle(this.labelText, themeResourcesTextStyleLink);
            BindingAdapters.bindTextStyle(this.pageTitleText, themeResourcesTextStylePageTitle);
            // Converts the int colour to a drawable for the background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundLayout, android.databinding.adapters.Converters.convertColorToDrawable(themeResourcesColorBackgroundColorValue));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The icon may be null, for example after a null model, and is passed on unchanged.
            BindingAdapters.bindImageBitmap(this.icon, pageViewModelIconGet);
        }
    }
}
