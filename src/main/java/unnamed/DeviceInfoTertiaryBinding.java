/*
 * Binds a device-information screen to a page model, whose texts and observable icon bitmap fill
 * the views, and to a theme, whose text, button and colour styles decorate them. Every change path
 * sets a bit in one mask under this object's lock: 0x1 for the icon, 0x2 for the model, 0x4 for
 * the theme and 0x8 for a full refresh. Each path then requests a rebind. executeBindings swaps
 * the mask for zero and runs only the reads and view updates whose mask tests match.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class DeviceInfoTertiaryBinding extends DeviceInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds slots 8–14 by view id. Slots 0–7 of the 15 are found by mapBindings from layout tags.
     */
    private static final SparseIntArray viewIdIndexes;

    // state
    private long dirtyFlags = -1L;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.logo_image, 8);
        viewIdIndexes.put(R.id.device_info_title_description_list, 9);
        viewIdIndexes.put(R.id.animation_layout, 10);
        viewIdIndexes.put(R.id.device_info_animation_view_in, 11);
        viewIdIndexes.put(R.id.device_info_animation_view_out, 12);
        viewIdIndexes.put(R.id.static_wave, 13);
        viewIdIndexes.put(R.id.button_layout, 14);
    }

    public DeviceInfoTertiaryBinding(DataBindingComponent bindingComponent, View root) {
        // The bindings array must be built before super() can receive the views, hence the chained
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdIndexes));
    }

    private DeviceInfoTertiaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable-field slot, used for the icon. The casts follow the superclass
        // parameter order, so slot 10 comes first.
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
        // Clears the tags of the views this binding writes to. The root is then tagged with this
        // binding.
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        this.confirmButton.setTag(null);
        this.icon.setTag(null);
        this.subtitleText.setTag(null);
        this.labelText.setTag(null);
        this.pageTitleText.setTag(null);
        this.backgroundLayout.setTag(null);
        this.setRootTag(root);
        // Starts the first full bind. The -1 initial mask already made hasPendingBindings true
        // before this.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with 0x8, which every test in executeBindings matches, so all
            // groups refresh together.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock as every write. Zero means no change is waiting.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 10 selects the page model and 6 the theme. An unknown id returns false and leaves state
        // unchanged.
        if (10 == variableId) {
            setPageViewModel((DeviceInfoModel) variable);
        } else if (6 == variableId) {
            setThemeResources((Customization) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPageViewModel(DeviceInfoModel PageViewModel) {
        // The model may be null. The next bind then sets every page text and the icon to null.
        this.mPageViewModel = PageViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Fires the change under the page-model id before requesting the pass that consumes 0x2.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setThemeResources(Customization ThemeResources) {
        // A null theme is accepted. The adapters then get null styles and the background gets
        // colour 0.
        this.mThemeResources = ThemeResources;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the icon field registered in executeBindings. No other slot exists.
        switch (localFieldId) {
            case 0:
                return onIconChanged((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }

    private boolean onIconChanged(android.databinding.ObservableField<android.graphics.Bitmap> PageViewModelIcon, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x1 and returns true to request a rebind. Other ids return false.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // This local shadows the field of the same name, so the field is reached through
        // this.dirtyFlags.
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and reset under one lock. A change made during the view updates sets a bit in
            // the new mask and is bound on a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // pageViewModel
        DeviceInfoModel pageViewModel = mPageViewModel;
        // pageViewModel.getButtonText()
        String pageViewModelButtonText = null;
        // pageViewModel.icon
        ObservableField<Bitmap> pageViewModelIcon = null;
        // themeResources.getTextStyle("default")
        TextStyle themeResourcesTextStyleDefault = null;
        // themeResources.getButton("btn_action")
        ButtonStyle themeResourcesButtonStyleBtnAction = null;
        // pageViewModel.icon.get()
        Bitmap pageViewModelIconGet = null;
        // themeResources.getTextStyle("pageTitle")
        TextStyle themeResourcesTextStylePageTitle = null;
        // themeResources
        Customization themeResources = mThemeResources;
        // themeResources.getTextStyle("link")
        TextStyle themeResourcesTextStyleLink = null;
        // pageViewModel.getSubtitle()
        String pageViewModelSubtitle = null;
        // themeResources.getColor("background").getColor()
        int themeResourcesColorBackgroundColorValue = 0;
        // themeResources.getColor("background")
        ColorValue themeResourcesColorBackground = null;
        // pageViewModel.getTitle()
        String pageViewModelTitle = null;
        // pageViewModel.getPageTitle()
        String pageViewModelPageTitle = null;
        // pageViewModel.getLabelText()
        String pageViewModelLabelText = null;

        // 0xa = model 0x2 + full 0x8. An icon-only mask of 0x1 gives 0x1 & 0xa = 0, so the text
        // getters do not run.
        if ((dirtyFlags & 0xaL) != 0) {
            if (pageViewModel != null) {
                pageViewModelButtonText = pageViewModel.getButtonText();
                pageViewModelSubtitle = pageViewModel.getSubtitle();
                pageViewModelPageTitle = pageViewModel.getPageTitle();
                pageViewModelTitle = pageViewModel.getTitle();
                pageViewModelLabelText = pageViewModel.getLabelText();
            }
        }
        // 0xb adds the icon bit to 0xa, so a mask of 0x1, 0x2 or 0x8 each reaches this block.
        if ((dirtyFlags & 0xbL) != 0) {

            if (pageViewModel != null) {
                // read pageViewModel.icon
                pageViewModelIcon = pageViewModel.icon;
            }
            // Moves the slot-0 listener onto the current icon field. With no model, null is
            // passed, which drops any earlier listener.
            updateRegistration(0, pageViewModelIcon);


            if (pageViewModelIcon != null) {
                // read pageViewModel.icon.get()
                pageViewModelIconGet = pageViewModelIcon.get();
            }
        }
        // 0xc = theme 0x4 + full 0x8. A model or icon change alone does no theme lookups.
        if ((dirtyFlags & 0xcL) != 0) {


            if (themeResources != null) {
                themeResourcesTextStylePageTitle = themeResources.getTextStyle("pageTitle");
                themeResourcesColorBackground = themeResources.getColor("background");
                themeResourcesTextStyleDefault = themeResources.getTextStyle("default");
                themeResourcesTextStyleLink = themeResources.getTextStyle("link");
                themeResourcesButtonStyleBtnAction = themeResources.getButton("btn_action");
            }


            // A missing background colour leaves 0, which is still applied below.
            if (themeResourcesColorBackground != null) {
                themeResourcesColorBackgroundColorValue = themeResourcesColorBackground.getColor();
            }
        }
        // With a null model, every text here becomes null.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, pageViewModelTitle);
            TextViewBindingAdapter.setText(this.confirmButton, pageViewModelButtonText);
            TextViewBindingAdapter.setText(this.subtitleText, pageViewModelSubtitle);
            TextViewBindingAdapter.setText(this.labelText, pageViewModelLabelText);
            TextViewBindingAdapter.setText(this.pageTitleText, pageViewModelPageTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.bindTextStyle(this.titleText, themeResourcesTextStyleDefault);
            // Both buttons share btn_action. Only confirmButton also takes text from the model.
            BindingAdapters.bindButtonTextStyle(this.primaryButton, themeResourcesButtonStyleBtnAction);
            BindingAdapters.bindButtonTextStyle(this.confirmButton, themeResourcesButtonStyleBtnAction);
            BindingAdapters.bindTextStyle(this.subtitleText, themeResourcesTextStyleDefault);
            BindingAdapters.bindTextStyle(this.labelText, themeResourcesTextStyleLink);
            BindingAdapters.bindTextStyle(this.pageTitleText, themeResourcesTextStylePageTitle);
            // The int colour is wrapped in a drawable to become the background.
            ViewBindingAdapter.setBackground(this.backgroundLayout, Converters.convertColorToDrawable(themeResourcesColorBackgroundColorValue));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Runs for any mask in 0xb. The bitmap is null when there is no model, no field or no
            // value.
            BindingAdapters.bindImageBitmap(this.icon, pageViewModelIconGet);
        }
    }
}
