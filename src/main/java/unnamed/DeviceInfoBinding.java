/*
 * Defines the shared binding shape for the device-info layouts: fifteen view references, two bound
 * variables (a DeviceInfoModel and a Customization) and setters under two names. Subclasses map a
 * layout's views, cast them and pass them to the constructor, which stores them and copies five
 * into alias fields. Setters under either name end in setModel or setCustomization, which the
 * shown device-info subclasses override to store the value and schedule a rebind.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class DeviceInfoBinding extends ViewDataBinding {
    /**
     * Last values given to the overriding setters; executeBindings copies each into a local once
     * per pass.
     */
    protected DeviceInfoModel mContent;
    protected Customization mPage;

public final android.widget.RelativeLayout animationLayout;
public final android.widget.LinearLayout buttonLayout;
public final com.airbnb.lottie.LottieAnimationView introAnimation;
public final com.airbnb.lottie.LottieAnimationView outroAnimation;
public final android.widget.TextView titleText;
public final cmc.com.ensoview.CustomRingThreeLayersButtonSmall confirmButton;
public final android.widget.TextView subtitleText;
public final android.widget.ImageView header;
public final android.widget.TextView descriptionText;
public final android.widget.TextView linkText;
public final android.widget.TextView actionText;
public final android.support.v7.widget.RecyclerView infoList;
public final android.widget.ImageView iconImage;
public final android.support.constraint.ConstraintLayout rootLayout;
public final android.widget.ImageView fallbackView;
protected DeviceInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
, android.widget.RelativeLayout animationLayout
, android.widget.LinearLayout buttonLayout
, com.airbnb.lottie.LottieAnimationView introAnimation
, com.airbnb.lottie.LottieAnimationView outroAnimation
, android.widget.TextView titleText
, cmc.com.ensoview.CustomRingThreeLayersButtonSmall confirmButton
, android.widget.TextView subtitleText
, android.widget.ImageView header
, android.widget.TextView descriptionText
, android.widget.TextView linkText
, android.widget.TextView actionText
, android.support.v7.widget.RecyclerView infoList
, android.widget.ImageView iconImage
, android.support.constraint.ConstraintLayout rootLayout
, android.widget.ImageView fallbackView
) {
// localFieldCount sizes the base class's table of observable registrations; the shown device-info
// subclasses pass 1.
super(bindingComponent, root, localFieldCount);
this.animationLayout = animationLayout;
this.buttonLayout = buttonLayout;
this.introAnimation = introAnimation;
this.outroAnimation = outroAnimation;
this.titleText = titleText;
this.confirmButton = confirmButton;
this.subtitleText = subtitleText;
this.header = header;
this.descriptionText = descriptionText;
this.linkText = linkText;
this.actionText = actionText;
this.infoList = infoList;
this.iconImage = iconImage;
this.rootLayout = rootLayout;
this.fallbackView = fallbackView;
// The xhdpi-and-up variants use other names for five of the same views.
this.backgroundLayout = rootLayout;
this.icon = header;
this.pageTitleText = actionText;
this.labelText = linkText;
this.primaryButton = descriptionText;
}
/**
 * Implementations store the value, mark it dirty and request a rebind, each under one of the two names below. Null
 * is accepted and clears the bound texts.
 */
public void setModel(DeviceInfoModel Content) { setPageViewModel(Content); }
public void setCustomization(Customization Page) { setThemeResources(Page); }

// The xhdpi-and-up variants (DeviceInfoBinding2, DeviceInfoSecondaryBinding, DeviceInfoTertiaryBinding) set the same
// two variables under these names, and bind the constructor's views under these names.
protected DeviceInfoModel mPageViewModel;
protected Customization mThemeResources;
public android.widget.TextView primaryButton;
public android.widget.ImageView icon;
public android.widget.TextView labelText;
public android.widget.TextView pageTitleText;
public View backgroundLayout;
/**
 * Each pair's base bodies forward to the other name; with setModel and setCustomization overridden
 * in the shown subclasses, a call under either name reaches the subclass's store-and-rebind code.
 */
public void setPageViewModel(DeviceInfoModel PageViewModel) { setModel(PageViewModel); }
public void setThemeResources(Customization ThemeResources) { setCustomization(ThemeResources); }
}
