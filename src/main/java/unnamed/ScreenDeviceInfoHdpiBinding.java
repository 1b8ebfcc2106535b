/*
 * Binds one device-info layout to a DeviceInfoModel and a Customization. The constructor maps
 * fifteen views, hands them to DeviceInfoBinding and marks everything dirty; afterwards the two
 * setters and any set on the model's observable image raise bits in mDirtyFlags and request a
 * rebind. executeBindings snapshots and clears those bits, reads just the model or style values
 * they select, then writes texts, text and button styles, the root background and the header
 * bitmap, renewing the image listener on each model or image pass.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.Bitmap;
import android.view.View;

import com.fendevex.shindan.R;

public class ScreenDeviceInfoHdpiBinding extends DeviceInfoBinding {
private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Slots 8 to 14 go to views found by their ids; slots 0 to 7 are located by binding tags on the
 * bound views.
 */
private static final android.util.SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new android.util.SparseIntArray();
// The logo_image id fills slot 8, which becomes iconImage. The bitmap below goes to header,
// from slot 1.
sViewsWithIds.put(R.id.logo_image, 8);
sViewsWithIds.put(R.id.device_info_title_description_list, 9);
sViewsWithIds.put(R.id.animation_layout, 10);
sViewsWithIds.put(R.id.device_info_animation_view_in, 11);
sViewsWithIds.put(R.id.device_info_animation_view_out, 12);
sViewsWithIds.put(R.id.static_wave, 13);
sViewsWithIds.put(R.id.button_layout, 14);
}
// bit 0: content image, bit 1: content, bit 2: page, bit 3: full rebind
private long mDirtyFlags = -1L;
public ScreenDeviceInfoHdpiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
// 15 is the bindings array size, one slot for each view handed to the base constructor.
this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
}
private ScreenDeviceInfoHdpiBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
// 1 reserves one observable slot; index 0 holds the model's img field.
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
// Clears the binding tags mapBindings used to locate slots 0 to 7.
this.titleText.setTag(null);
this.confirmButton.setTag(null);
this.subtitleText.setTag(null);
this.header.setTag(null);
this.descriptionText.setTag(null);
this.linkText.setTag(null);
this.actionText.setTag(null);
this.rootLayout.setTag(null);
setRootTag(root);
// Runs after every field is assigned so the first pass binds all views; the -1 start value is
// overwritten with the full-rebind bit alone.
invalidateAll();
}
@Override
public void invalidateAll() {
synchronized(this) {
        // 8 is bit 3, which appears in each mask executeBindings checks (0xb, 0xa, 0xc), so all
        // blocks run.
        mDirtyFlags = 8L;
    }
    requestRebind();
}
@Override
public boolean hasPendingBindings() {
synchronized(this) {
if (mDirtyFlags != 0) {
return true;
}
}
return false;
}
@Override
public boolean setVariable(int variableId, Object variable) {
boolean variableSet = true;
    // Id 10 goes to setModel and id 6 to setCustomization; every other variable id returns false
    // with no effect.
    switch(variableId) {
        case 10 :
            setModel((DeviceInfoModel) variable);
            break;
        case 6 :
            setCustomization((Customization) variable);
            break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
}
@Override
public void setModel(DeviceInfoModel Content) {
    this.mContent = Content;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    // The rebind is scheduled rather than run at once, so two setters called back to back lead to
    // a single pass with both bits.
    super.requestRebind();
}
@Override
public void setCustomization(Customization Page) {
    this.mPage = Page;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
}
@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the content.img field registered in executeBindings, which is why
            // this cast matches.
            return onChangeContentImg((ObservableField<Bitmap>) object, fieldId);
    }
    return false;
}
private boolean onChangeContentImg(ObservableField<Bitmap> ContentImg, int fieldId) {
    switch (fieldId) {
        // ObservableField reports fieldId 0 on set; the change raises bit 0, and true asks the
        // base class to schedule a rebind.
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
synchronized(this) {
    // Taking and zeroing the flags under one lock means a setter running during this pass leaves
    // its bits for the next pass.
    dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
}
    Bitmap contentImgGet = null;
    ButtonStyle pageBtnPrimary = null;
    java.lang.String contentButtonTitle = null;
    java.lang.String contentInfoTitle = null;
    java.lang.String contentInfoDescription = null;
    DeviceInfoModel content = this.mContent;
    TextStyle pageLink = null;
    java.lang.String contentTipsDescription = null;
    TextStyle pageDefault = null;
    TextStyle pagePageTitle = null;
    ObservableField<Bitmap> contentImg = null;
    ColorValue pageBackground = null;
    java.lang.String contentLinkLabel = null;
    int pageBackgroundValueColorParsed = 0;
    Customization page = this.mPage;

    if ((dirtyFlags & 0xbL) != 0) {



            // Text getters run only on bit 1 or 3; for an image-only change (flags 0x1), 0x1 & 0xa
            // is 0, so they and the text writes below are skipped.
            if ((dirtyFlags & 0xaL) != 0 && content != null) {
                // read content.buttonTitle
                contentButtonTitle = content.getButtonTitle();
                // read content.infoDescription
                contentInfoDescription = content.getInfoDescription();
                // read content.tipsDescription
                contentTipsDescription = content.getTipsDescription();
                // read content.infoTitle
                contentInfoTitle = content.getInfoTitle();
                // read content.linkLabel
                contentLinkLabel = content.getLinkLabel();
            }
            if (content != null) {
                // read content.img
                contentImg = content.img;
            }


            // Runs on bit 0, 1 or 3, pointing the one observer at the current model's img field; a
            // null model or img removes the previous registration.
            updateRegistration(0, contentImg);


            if (contentImg != null) {
                // read content.img.get()
                contentImgGet = contentImg.get();
            }
    }
    if ((dirtyFlags & 0xcL) != 0) {



            if (page != null) {
                // read page.btn_action
                pageBtnPrimary = page.getButton("btn_action");
                // read page.link
                pageLink = page.getTextStyle("link");
                // read page.default
                pageDefault = page.getTextStyle("default");
                // read page.background
                pageBackground = page.getColor("background");
                // read page.pageTitle
                pagePageTitle = page.getTextStyle("pageTitle");
            }


            // Missing customization or background entry leaves the color at 0, and the root still
            // receives a ColorDrawable of 0 below.
            if (pageBackground != null) {
                // read page.background color
                pageBackgroundValueColorParsed = pageBackground.getColor();
            }
    }
    if ((dirtyFlags & 0xaL) != 0) {

        TextViewBindingAdapter.setText(this.titleText, contentInfoTitle);
        TextViewBindingAdapter.setText(this.subtitleText, contentButtonTitle);
        TextViewBindingAdapter.setText(this.descriptionText, contentInfoDescription);
        TextViewBindingAdapter.setText(this.linkText, contentLinkLabel);
        TextViewBindingAdapter.setText(this.actionText, contentTipsDescription);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // titleText takes the "default" style and actionText the "pageTitle" style. "btn_action"
        // styles both confirmButton and subtitleText.
        BindingAdapters.bindTextStyle(this.titleText, pageDefault);
        BindingAdapters.bindRingButtonStyle(this.confirmButton, pageBtnPrimary);
        BindingAdapters.bindButtonTextStyle(this.subtitleText, pageBtnPrimary);
        BindingAdapters.bindTextStyle(this.descriptionText, pageDefault);
        BindingAdapters.bindTextStyle(this.linkText, pageLink);
        BindingAdapters.bindTextStyle(this.actionText, pagePageTitle);
        ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(pageBackgroundValueColorParsed));
    }
    if ((dirtyFlags & 0xbL) != 0) {

        // The bitmap is null when the model, its img field or that field's value is null, and is
        // handed over as null.
        BindingAdapters.bindImageBitmap(this.header, contentImgGet);
    }
}

}
