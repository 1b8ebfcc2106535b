/*
 * Binds a single-selection layout to a CosmeticConditionModel and a Customization via
 * SingleSelectionBinding. The constructor maps eight views, holds the title TextView in a field of
 * its own and marks everything dirty; each setter raises a bit in mDirtyFlags and requests a
 * rebind. executeBindings writes the item's title and description plus the page's title style,
 * button style and background color for the bits that are set. No field is observed, so a pass
 * starts only from the setters or invalidateAll.
 */
package unnamed;

import android.view.View;

import com.fendevex.shindan.R;

public class ScreenSingleSelectionXxxhdpiBinding extends SingleSelectionBinding {
private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
private static final android.util.SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new android.util.SparseIntArray();
sViewsWithIds.put(R.id.recyclerView, 4);
sViewsWithIds.put(R.id.device_info_anim_view_in, 5);
sViewsWithIds.put(R.id.static_wave, 6);
sViewsWithIds.put(R.id.device_info_anim_view_out, 7);
}
// bit 0: item, bit 1: page, bit 2: full rebind
private long mDirtyFlags = -1L;
private final android.widget.TextView titleText;
public ScreenSingleSelectionXxxhdpiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
// 8 slots: 0 to 3 are found by binding tags, 4 to 7 by the ids above.
this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
}
private ScreenSingleSelectionXxxhdpiBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
// No observable slots are reserved because the item is read through plain fields, leaving
// onFieldChange nothing to do.
super(bindingComponent, root, 0
, (android.widget.FrameLayout) bindings[0]
, (com.airbnb.lottie.LottieAnimationView) bindings[5]
, (com.airbnb.lottie.LottieAnimationView) bindings[7]
, (cmc.com.ensoview.CustomRingThreeLayersButtonSmall) bindings[2]
, (android.widget.TextView) bindings[3]
, (android.support.v7.widget.RecyclerView) bindings[4]
, (android.widget.ImageView) bindings[6]
);
this.content.setTag(null);
// Slot 1 stays in this class instead of going to the base; it has to be assigned before the next
// line clears its tag.
this.titleText = (android.widget.TextView) bindings[1];
this.titleText.setTag(null);
this.confirmButton.setTag(null);
this.subtitleText.setTag(null);
setRootTag(root);
invalidateAll();
}
@Override
public void invalidateAll() {
synchronized(this) {
        // 4 is bit 2, present in both masks executeBindings checks (0x5 and 0x6), so every block
        // runs.
        mDirtyFlags = 4L;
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
    switch(variableId) {
        // Id 5 selects the item and id 6 the customization; any other id yields false.
        case 5 :
            setModel((CosmeticConditionModel) variable);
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
public void setModel(CosmeticConditionModel Item) {
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
}
@Override
public void setCustomization(Customization Page) {
    this.mPage = Page;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
}
    java.lang.String javaLangStringItemTitle = null;
    CosmeticConditionModel item = mItem;
    ButtonStyle pageBtnAction = null;
    java.lang.String itemDescription = null;
    TextStyle pagePageTitle = null;
    ColorValue pageBackground = null;
    int pageBackgroundValueColorParsed = 0;
    Customization page = mPage;

    // 0x5 is bit 0 (item) plus bit 2 (full rebind); with only the page bit (0x2) set, item reads
    // and text writes are skipped.
    if ((dirtyFlags & 0x5L) != 0) {



            if (item != null) {
                // read item.title
                javaLangStringItemTitle = item.title;
                // read item.description
                itemDescription = item.description;
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {



            if (page != null) {
                // read page.pageTitle
                pagePageTitle = page.getTextStyle("pageTitle");
                // read page.background
                pageBackground = page.getColor("background");
                // read page.btn_action
                pageBtnAction = page.getButton("btn_action");
            }


            // A missing customization or background entry keeps the color at 0, and the content
            // view is still given a ColorDrawable of it.
            if (pageBackground != null) {
                // read page.background color
                pageBackgroundValueColorParsed = pageBackground.getColor();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        android.databinding.adapters.ViewBindingAdapter.setBackground(this.content, android.databinding.adapters.Converters.convertColorToDrawable(pageBackgroundValueColorParsed));
        // titleText gets the pageTitle style here and the item's title below; a page-only pass
        // leaves its text untouched.
        BindingAdapters.bindTextStyle(this.titleText, pagePageTitle);
        BindingAdapters.bindRingButtonStyle(this.confirmButton, pageBtnAction);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, javaLangStringItemTitle);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemDescription);
    }
}
}
