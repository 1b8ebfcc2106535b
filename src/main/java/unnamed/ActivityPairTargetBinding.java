/*
 * Binds the pairing screen that shows a code to a PairTargetData object, a Customization theme,
 * and an included device-selection layout. Setters and change callbacks only mark bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears the bits, reads the
 * selected strings and theme values, sets the title, body, code and two radio labels, applies
 * colors and styles, and then runs the included binding. Bit 1 is the included binding, 2 the view
 * model, 4 the theme, 8 to 128 are single properties, and 256 is a full refresh.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendevex.shindan.R;

public class ActivityPairTargetBinding extends ViewDataBinding {
    /**
     * Sized 11 to match the bindings array used by mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The included target_source_layout sits inside slot 2, the ConstraintLayout, and its
        // binding lands in slot 8.
        sIncludes.setIncludes(2, new String[]{"target_source_layout"}, new int[]{8}, new int[]{R.layout.target_source_layout});
        // The code layout and the radio group are found by id in slots 9 and 10 and are not
        // re-tagged.
        sViewsWithIds.put(R.id.codeLayout, 9);
        sViewsWithIds.put(R.id.rg_platform, 10);
    }

    public final LinearLayout codeLayout;
    public final RadioGroup rgPlatform;
    public final TargetSourceLayoutBinding deviceView;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView codeText;
    private PairTargetData targetViewModel;
    private Customization themeResources;
    private final NestedScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final ConstraintLayout mboundView2;
    private final RadioButton mboundView6;
    private final RadioButton mboundView7;
    private long mDirtyFlags = -1L;

    public ActivityPairTargetBinding(DataBindingComponent bindingComponent, View root) {
        // Local field 0 is the included binding and local field 1 is the view model.
        super(bindingComponent, root, 2);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.codeLayout = (LinearLayout) bindings[9];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView6 = (RadioButton) bindings[6];
        this.mboundView6.setTag((Object) null);
        this.mboundView7 = (RadioButton) bindings[7];
        this.mboundView7.setTag((Object) null);
        this.rgPlatform = (RadioGroup) bindings[10];
        this.deviceView = (TargetSourceLayoutBinding) bindings[8];
        // setContainedBinding ties the included binding's passes to this one.
        setContainedBinding(this.deviceView);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag((Object) null);
        this.bodyText = (TextView) bindings[4];
        this.bodyText.setTag((Object) null);
        this.codeText = (TextView) bindings[5];
        this.codeText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityPairTargetBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_pair_target_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPairTargetBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits, which is harmless because 256 is in every mask.
            mDirtyFlags = 256;
        }
        // Invalidating the child as well forces its views to redraw on the next pass.
        this.deviceView.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included layout's pending work also counts as pending here.
        return this.deviceView.hasPendingBindings();
    }

    /**
     * Variable id 28 maps to the view model and 6 to the theme; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 28:
                setTargetViewModel((PairTargetData) variable);
                break;
            case 6:
                setCustomization((Customization) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTargetViewModel(PairTargetData newData) {
        // Uses local field 1 so this object's property callbacks reach onTargetViewModelChange.
        updateRegistration(1, newData);
        this.targetViewModel = newData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public Customization getCustomization() {
        // Returns the current theme object, which may be null.
        return themeResources;
    }

    public void setCustomization(Customization newData) {
        // Not observed; edits inside the same object need another call or invalidateAll.
        this.themeResources = newData;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0:
                result = onTargetSourceChange((TargetSourceLayoutBinding) object, fieldId);
                break;
            case 1:
                result = onTargetViewModelChange((PairTargetData) object, fieldId);
                break;
        }
        return result;
    }

    /**
     * Property id 0 from the included binding sets bit 1 and returns true; anything else is
     * ignored.
     */
    private boolean onTargetSourceChange(TargetSourceLayoutBinding TargetSource, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Each handled id maps to one bit; for example, id 25 sets 32, and 290 = 256 + 32 + 2 then
     * refreshes only codeText. Unhandled ids return false and cause no rebind.
     */
    private boolean onTargetViewModelChange(PairTargetData targetViewModel, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                break;
            case 19:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                break;
            case 25:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                break;
            case 49:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                break;
            case 54:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                break;
            case 62:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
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
            // Taking and clearing the flags under the lock keeps changes made during binding for
            // the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String titleLabelValue = null;
        ColorValue ctaValue = null;
        int ctaIntValue = 0;
        TextStyle pageTitle = null;
        String rightLabelValue = null;
        ColorValue background = null;
        TextStyle largeText = null;
        String bodyLabelValue = null;
        int primaryTextIntValue = 0;
        PairTargetData targetViewModel = this.targetViewModel;
        ColorValue primaryTextValue = null;
        Customization themeResources = this.themeResources;
        String leftLabelValue = null;
        int backgroundIntValue = 0;
        String codeValue = null;
        // 506 covers bits 2, 8, 16, 32, 64, 128 and 256, so theme-only passes skip every
        // view-model read.
        if ((506 & dirtyFlags) != 0) {
            // 322 = 256 + 64 + 2, driven by property 49, for the label in slot 6.
            if ((322 & dirtyFlags) != 0) {
                if (targetViewModel != null) {
                    leftLabelValue = targetViewModel.get_sourceButton();
                }
            }
            // 386 = 256 + 128 + 2, driven by property 54, for the label in slot 7.
            if ((386 & dirtyFlags) != 0) {
                if (targetViewModel != null) {
                    rightLabelValue = targetViewModel.get_targetButton();
                }
            }
            if ((274 & dirtyFlags) != 0) {
                if (targetViewModel != null) {
                    bodyLabelValue = targetViewModel.get_instructionText();
                }
            }
            if ((266 & dirtyFlags) != 0) {
                if (targetViewModel != null) {
                    titleLabelValue = targetViewModel.get_title();
                }
            }
            if ((290 & dirtyFlags) != 0) {
                if (targetViewModel != null) {
                    codeValue = targetViewModel.get_pairCode();
                }
            }
        }
        // 260 = 256 + 4; with a null customization the colors stay 0 and the styles null.
        if ((260 & dirtyFlags) != 0) {
            if (themeResources != null) {
                ctaValue = themeResources.getColor("textCTA");
                pageTitle = themeResources.getTextStyle("pageTitle");
                background = themeResources.getColor("background");
                largeText = themeResources.getTextStyle("largeText");
                primaryTextValue = themeResources.getColor("textPrimary");
            }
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
        // Colors and styles are applied after all reads, using values from this pass only.
        if ((260 & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(backgroundIntValue));
            BindingAdapters.bindRadioColors(this.mboundView6, primaryTextIntValue, ctaIntValue);
            BindingAdapters.bindRadioColors(this.mboundView7, primaryTextIntValue, ctaIntValue);
            BindingAdapters.bindTextStyle(this.titleText, pageTitle);
            BindingAdapters.bindTextStyle(this.bodyText, largeText);
            // The pairing code uses the same pageTitle style as the title.
            BindingAdapters.bindTextStyle(this.codeText, pageTitle);
        }
        if ((322 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, leftLabelValue);
        }
        if ((386 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, rightLabelValue);
        }
        if ((266 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleLabelValue);
        }
        if ((274 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, bodyLabelValue);
        }
        // A null view model clears the code text whenever its bit is set.
        if ((290 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.codeText, codeValue);
        }
        // Called on every pass, after this layout's views are set, so the included layout applies
        // its own pending bits.
        executeBindingsOn(this.deviceView);
    }
}
