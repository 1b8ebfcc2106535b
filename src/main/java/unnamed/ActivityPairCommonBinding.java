/*
 * Binds a pairing screen's layout to two inputs: a PairCommonData object that supplies five
 * strings, and a Customization that supplies colors and text styles. Setters and change callbacks
 * only OR bits into mDirtyFlags under the object's lock and then ask for a rebind. executeBindings
 * later takes and clears those bits, reads only the values whose bits are set, and pushes them
 * into the title, body, link and two radio views. Bit 1 is the view model, 2 the customization, 4
 * to 64 are single view-model properties, and 128 is a full refresh that every mask includes.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;

public class ActivityPairCommonBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so
     * mapBindings can find those views by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 6 to 8 hold the animation, the role frame and the radio group; these views were
        // never tagged, so the constructor does not clear their tags.
        sViewsWithIds.put(R.id.pairing_animation, 6);
        sViewsWithIds.put(R.id.roleLayout, 7);
        sViewsWithIds.put(R.id.rg_platform, 8);
    }

    public final TextView linkText;
    public final LottieAnimationView pairingAnimation;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioGroup platformGroup;
    public final FrameLayout roleLayout;
    public final TextView titleText;
    public final TextView bodyText;
    private PairCommonData viewModel;
    private Customization themeResources;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 128.
     */
    private long mDirtyFlags = -1L;

    public ActivityPairCommonBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observed local field, id 0, which setViewModel registers and
        // onFieldChange routes.
        super(bindingComponent, root, 1);
        // 9 is the size of the bindings array, slots 0 to 8; slots 0 to 5 are views tagged in the
        // layout, and each tag is cleared to null once the view has been fetched.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag((Object) null);
        linkText = (TextView) bindings[3];
        linkText.setTag((Object) null);
        pairingAnimation = (LottieAnimationView) bindings[6];
        firstRadio = (RadioButton) bindings[4];
        firstRadio.setTag((Object) null);
        secondRadio = (RadioButton) bindings[5];
        secondRadio.setTag((Object) null);
        platformGroup = (RadioGroup) bindings[8];
        roleLayout = (FrameLayout) bindings[7];
        titleText = (TextView) bindings[1];
        titleText.setTag((Object) null);
        bodyText = (TextView) bindings[2];
        bodyText.setTag((Object) null);
        // setRootTag links this binding to root, and invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityPairCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root that carries this layout's tag; any other tag, including null,
        // throws before any cast into slots.
        if (!"layout/activity_pair_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPairCommonBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 128 alone satisfies every mask in executeBindings,
            // so bits set earlier add nothing.
            mDirtyFlags = 128;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit waits for executeBindings, including right after
            // construction.
            return mDirtyFlags != 0;
        }
    }


    /**
     * Routes the generic variable ids 6 and 26 to the typed setters and returns false for every
     * other id; a value of the wrong type throws ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 6:
                setCustomization((Customization) variable);
                break;
            case 26:
                setViewModel((PairCommonData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(PairCommonData newData) {
        // Moves the change listener from the old object to newData at local field 0, so later
        // property changes arrive in onFieldChange; passing null only drops the listener.
        updateRegistration(0, newData);
        viewModel = newData;
        synchronized (this) {
            // Bit 1 is part of every view-model mask, so swapping the object refreshes all five
            // strings but leaves the theme alone.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setCustomization(Customization newData) {
        // This field has no listener, so changes inside the same Customization object stay unseen
        // until this setter or invalidateAll runs again.
        themeResources = newData;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Only local field 0 exists; any other id returns false, and no rebind follows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0:
                result = onViewModelChange((PairCommonData) object, fieldId);
                break;
        }
        return result;
    }

    /**
     * Translates a property id reported by the view model into one dirty bit. It returns true when
     * a bit was set, so a rebind is requested, and false for ids this layout does not show.
     * Example: id 19 sets 8; 137 & 8 is non-zero, so only bodyText gets new text.
     */
    private boolean onViewModelChange(PairCommonData viewModel, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            // Id 0 reports a change to the whole object, so it marks the same bit as replacing the
            // object.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                break;
            case 18:
                synchronized (this) {
                    mDirtyFlags |= 16;
                }
                break;
            case 19:
                synchronized (this) {
                    mDirtyFlags |= 8;
                }
                break;
            case 49:
                synchronized (this) {
                    mDirtyFlags |= 32;
                }
                break;
            case 54:
                synchronized (this) {
                    mDirtyFlags |= 64;
                }
                break;
            case 62:
                synchronized (this) {
                    mDirtyFlags |= 4;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and the clear happen under one lock, so a change arriving during binding
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleLabelValue = null;
        ColorValue ctaValue = null;
        String bodyLabelValue = null;
        int ctaIntValue = 0;
        int backgroundIntValue = 0;
        String linkLabelValue = null;
        TextStyle pageTitle = null;
        ColorValue background = null;
        String rightLabelValue = null;
        TextStyle link = null;
        TextStyle largeText = null;
        String leftLabelValue = null;
        int primaryTextIntValue = 0;
        ColorValue primaryTextValue = null;
        // Local copies keep a single pass consistent if a setter swaps a field meanwhile.
        PairCommonData viewModel = this.viewModel;
        Customization themeResources = this.themeResources;
        // 253 is the union of bits 1, 4, 8, 16, 32, 64 and 128, so all view-model reads are
        // skipped when only the theme bit 2 is set.
        if ((dirtyFlags & 253) != 0) {
            // Each inner mask is 128 | 1 | the property's own bit; for example, 133 = 128 + 4 + 1
            // for the title.
            if ((dirtyFlags & 133) != 0) {
                if (viewModel != null) {
                    titleLabelValue = viewModel.getTitle();
                }
            }
            if ((dirtyFlags & 137) != 0) {
                if (viewModel != null) {
                    bodyLabelValue = viewModel.getInstructionText();
                }
            }
            if ((dirtyFlags & 145) != 0) {
                if (viewModel != null) {
                    linkLabelValue = viewModel.getHelp();
                }
            }
            if ((dirtyFlags & 193) != 0) {
                if (viewModel != null) {
                    rightLabelValue = viewModel.getTargetButton();
                }
            }
            if ((dirtyFlags & 161) != 0) {
                if (viewModel != null) {
                    leftLabelValue = viewModel.getSourceButton();
                }
            }
        }
        // 130 = 128 | 2, so the theme is re-read on a full refresh or when the customization is
        // replaced.
        if ((dirtyFlags & 130) != 0) {
            if (themeResources != null) {
                ctaValue = themeResources.getColor("textCTA");
                pageTitle = themeResources.getTextStyle("pageTitle");
                background = themeResources.getColor("background");
                link = themeResources.getTextStyle("link");
                largeText = themeResources.getTextStyle("largeText");
                primaryTextValue = themeResources.getColor("textPrimary");
            }
            // With a null customization the colors stay 0, which makes a fully transparent
            // background, and the styles stay null.
            if (ctaValue != null) {
                ctaIntValue = ctaValue.getColor();
            }
            if (background != null) {
                backgroundIntValue = background.getColor();
            }
            if (primaryTextValue != null) {
                primaryTextIntValue = primaryTextValue.getColor();
            }
        }
        if ((dirtyFlags & 130) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundIntValue));
            BindingAdapters.bindTextStyle(this.linkText, link);
            // Both radios receive the same textPrimary and textCTA pair.
            BindingAdapters.bindRadioColors(this.firstRadio, primaryTextIntValue, ctaIntValue);
            BindingAdapters.bindRadioColors(this.secondRadio, primaryTextIntValue, ctaIntValue);
            BindingAdapters.bindTextStyle(this.titleText, pageTitle);
            BindingAdapters.bindTextStyle(this.bodyText, largeText);
        }
        // A null view model leaves each label null, which clears that view's text whenever its bit
        // is set.
        if ((dirtyFlags & 145) != 0) {
            TextViewBindingAdapter.setText(this.linkText, linkLabelValue);
        }
        if ((dirtyFlags & 161) != 0) {
            TextViewBindingAdapter.setText(this.firstRadio, leftLabelValue);
        }
        if ((dirtyFlags & 193) != 0) {
            TextViewBindingAdapter.setText(this.secondRadio, rightLabelValue);
        }
        if ((dirtyFlags & 133) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleLabelValue);
        }
        if ((dirtyFlags & 137) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, bodyLabelValue);
        }
    }
}
