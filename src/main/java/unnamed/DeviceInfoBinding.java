package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Shared base for the device-info layouts. It holds every view reference plus the two bound
 * variables. The views are final and are set once, from the subclass's bindings array.
 */
public abstract class DeviceInfoBinding extends ViewDataBinding {
    protected DeviceInfoModel mContent;
    protected Customization mPage;

public final android.widget.RelativeLayout animationLayout;
public final android.widget.LinearLayout buttonLayout;
public final com.airbnb.lottie.LottieAnimationView deviceInfoAnimViewIn;
public final com.airbnb.lottie.LottieAnimationView deviceInfoAnimViewOut;
public final android.widget.TextView titleText;
public final cmc.com.ensoview.CustomRingThreeLayersButtonSmall actionButton;
public final android.widget.TextView subtitleText;
public final android.widget.ImageView logoImage;
public final android.widget.TextView descriptionText;
public final android.widget.TextView linkText;
public final android.widget.TextView actionText;
public final android.support.v7.widget.RecyclerView descriptionList;
public final android.widget.ImageView iconImage;
public final android.support.constraint.ConstraintLayout rootLayout;
public final android.widget.ImageView staticWave;
protected DeviceInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
, android.widget.RelativeLayout animationLayout
, android.widget.LinearLayout buttonLayout
, com.airbnb.lottie.LottieAnimationView deviceInfoAnimViewIn
, com.airbnb.lottie.LottieAnimationView deviceInfoAnimViewOut
, android.widget.TextView titleText
, cmc.com.ensoview.CustomRingThreeLayersButtonSmall actionButton
, android.widget.TextView subtitleText
, android.widget.ImageView logoImage
, android.widget.TextView descriptionText
, android.widget.TextView linkText
, android.widget.TextView actionText
, android.support.v7.widget.RecyclerView descriptionList
, android.widget.ImageView iconImage
, android.support.constraint.ConstraintLayout rootLayout
, android.widget.ImageView staticWave
) {
// localFieldCount is the number of observable slots the subclass watches. The subclasses here pass
// 1, for content.img.
super(bindingComponent, root, localFieldCount);
this.animationLayout = animationLayout;
this.buttonLayout = buttonLayout;
this.deviceInfoAnimViewIn = deviceInfoAnimViewIn;
this.deviceInfoAnimViewOut = deviceInfoAnimViewOut;
this.titleText = titleText;
this.actionButton = actionButton;
this.subtitleText = subtitleText;
this.logoImage = logoImage;
this.descriptionText = descriptionText;
this.linkText = linkText;
this.actionText = actionText;
this.descriptionList = descriptionList;
this.iconImage = iconImage;
this.rootLayout = rootLayout;
this.staticWave = staticWave;
}
/**
 * Implementations store the value, mark it dirty and request a rebind. Null is accepted and clears
 * the bound texts.
 */
public abstract void setContent(DeviceInfoModel Content);
public abstract void setPage(Customization Page);
}
