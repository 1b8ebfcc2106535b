/*
 * Binds the pairing screen used for entering a code to a PairSourceData object, a Customization
 * theme, and an included device-selection layout. Setters and property callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings then snapshots the bits, reads only the
 * strings and theme values those bits cover, writes them into the title, description, code field
 * label, two radios and the pair button, and finally runs the included binding. Bit 1 is the
 * included binding, 2 the view model, 4 the theme, 8 to 256 are single properties, and 512 is a
 * full refresh.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;

import com.fendevex.shindan.R;

public class ActivityPairSourceBinding extends ViewDataBinding {
    /**
     * Sized 13 to match the bindings array passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(13);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Places one target_source_layout inside the view in slot 2 (the ConstraintLayout) and
        // stores its binding in slot 10.
        sIncludes.setIncludes(2, new String[]{"target_source_layout"}, new int[]{10}, new int[]{R.layout.target_source_layout});
        // The text input layout and the radio group carry no binding expression, so they are found
        // by id and kept untagged in slots 11 and 12.
        sViewsWithIds.put(R.id.textInputLayout, 11);
        sViewsWithIds.put(R.id.rg_platform, 12);
    }

    public final CustomElipticFourLayersTextButtonNoGradient btPair;
    public final EditText etMac;
    public final RadioGroup rgPlatform;
    public final TargetSourceLayoutBinding deviceView;
    public final TextInputLayout textInputLayout;
    public final TextView titleText;
    public final TextView descriptionText;
    private PairSourceData sourceViewModel;
    private Customization themeResources;
    private final NestedScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final ConstraintLayout mboundView2;
    private final TextView mboundView6;
    private final RadioButton mboundView7;
    private final RadioButton mboundView8;
    private long mDirtyFlags = -1L;

    public ActivityPairSourceBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: id 0 routes to the included binding and id 1 to the view
        // model.
        super(bindingComponent, root, 2);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btPair = (CustomElipticFourLayersTextButtonNoGradient) bindings[9];
        this.btPair.setTag((Object) null);
        this.etMac = (EditText) bindings[5];
        this.etMac.setTag((Object) null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag((Object) null);
        this.mboundView7 = (RadioButton) bindings[7];
        this.mboundView7.setTag((Object) null);
        this.mboundView8 = (RadioButton) bindings[8];
        this.mboundView8.setTag((Object) null);
        this.rgPlatform = (RadioGroup) bindings[12];
        // setContainedBinding makes the included binding part of this one, so it runs inside this
        // binding's passes.
        this.deviceView = (TargetSourceLayoutBinding) bindings[10];
        setContainedBinding(this.deviceView);
        this.textInputLayout = (TextInputLayout) bindings[11];
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag((Object) null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityPairSourceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_pair_source_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPairSourceBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 512 is part of every mask below, so this single bit redraws all views.
            mDirtyFlags = 512;
        }
        // The included layout has its own flags and must be invalidated separately, or it would
        // keep stale values.
        this.deviceView.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Consulted only when this binding has no bits of its own left, so pending work in the
        // included layout still counts.
        return this.deviceView.hasPendingBindings();
    }

    /**
     * Variable id 27 selects the view model and 6 the theme; any other id returns false without
     * changing anything.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 27:
                setSourceViewModel((PairSourceData) variable);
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

    public void setSourceViewModel(PairSourceData newData) {
        // Registers at local field 1, the id that onFieldChange routes to onSourceViewModelChange.
        updateRegistration(1, newData);
        this.sourceViewModel = newData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public Customization getCustomization() {
        // Returns the object last passed to setCustomization, or null before any call.
        return themeResources;
    }

    public void setCustomization(Customization newData) {
        // Not observed; only this setter or invalidateAll makes later theme edits visible.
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
                result = onSourceViewModelChange((PairSourceData) object, fieldId);
                break;
        }
        return result;
    }

    /**
     * Any property id 0 from the included binding sets bit 1 and reports a change; other ids
     * return false.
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
     * Maps each displayed property id to its own bit. For example, id 24 sets 256, and 770 = 512 +
     * 256 + 2 then selects only the pair button text. Ids not listed return false, so no rebind
     * happens.
     */
    private boolean onSourceViewModelChange(PairSourceData sourceViewModel, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                break;
            case 14:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                break;
            case 19:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                break;
            case 24:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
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
            // Read and cleared in one lock so bits set during binding survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColorValue disableColorValue = null;
        int ctaIntValue = 0;
        String fourthLabelValue = null;
        ColorValue ctaValue = null;
        String thirdLabelValue = null;
        String descriptionValue = null;
        int backgroundIntValue = 0;
        ButtonStyle disable = null;
        TextStyle pageTitle = null;
        String secondLabelValue = null;
        ColorValue background = null;
        TextStyle largeText = null;
        String firstLabelValue = null;
        int primaryTextIntValue = 0;
        int disableIntValue = 0;
        String titleValue = null;
        PairSourceData sourceViewModel = this.sourceViewModel;
        ColorValue primaryTextValue = null;
        Customization themeResources = this.themeResources;
        // 1018 is every view-model bit plus 512, so a theme-only change (bit 4) skips all
        // view-model reads.
        if ((1018 & dirtyFlags) != 0) {
            if ((770 & dirtyFlags) != 0) {
                if (sourceViewModel != null) {
                    fourthLabelValue = sourceViewModel.getPairButton();
                }
            }
            // 522 = 512 + 8 + 2, so the title is read on a full refresh, a new view model, or
            // property 62.
            if ((522 & dirtyFlags) != 0) {
                if (sourceViewModel != null) {
                    titleValue = sourceViewModel.getTitle();
                }
            }
            if ((530 & dirtyFlags) != 0) {
                if (sourceViewModel != null) {
                    descriptionValue = sourceViewModel.getInstructionText();
                }
            }
            if ((642 & dirtyFlags) != 0) {
                if (sourceViewModel != null) {
                    secondLabelValue = sourceViewModel.getTargetButton();
                }
            }
            // 546 = 512 + 32 + 2, driven by property 14; its text lands on the label in slot 6.
            if ((546 & dirtyFlags) != 0) {
                if (sourceViewModel != null) {
                    firstLabelValue = sourceViewModel.getEnterPairCode();
                }
            }
            if ((578 & dirtyFlags) != 0) {
                if (sourceViewModel != null) {
                    thirdLabelValue = sourceViewModel.getSourceButton();
                }
            }
        }
        // 516 = 512 + 4, so the theme is read on a full refresh or when the customization is
        // replaced.
        if ((516 & dirtyFlags) != 0) {
            if (themeResources != null) {
                disableColorValue = themeResources.getColor("textDisable");
                ctaValue = themeResources.getColor("textCTA");
                disable = themeResources.getButton("btn_secondary");
                pageTitle = themeResources.getTextStyle("pageTitle");
                background = themeResources.getColor("background");
                largeText = themeResources.getTextStyle("largeText");
                primaryTextValue = themeResources.getColor("textPrimary");
            }
            // A missing color leaves its int at 0, which gives transparent text or background.
            if (disableColorValue != null) {
                disableIntValue = disableColorValue.getColor();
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
        if ((770 & dirtyFlags) != 0) {
            this.btPair.setText(fourthLabelValue);
        }
        if ((516 & dirtyFlags) != 0) {
            // The button's text color comes from textDisable, and its shape style comes from
            // btn_secondary.
            this.btPair.setTextColor(disableIntValue);
            BindingAdapters.bindEllipticTextButtonStyle(this.btPair, disable);
            // The code field and the page title share the pageTitle style.
            BindingAdapters.bindTextStyle(this.etMac, pageTitle);
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(backgroundIntValue));
            BindingAdapters.bindTextStyle(this.mboundView6, largeText);
            // Slot 7 shows the source label and slot 8 the target label; both use the same color
            // pair.
            BindingAdapters.bindRadioColors(this.mboundView7, primaryTextIntValue, ctaIntValue);
            BindingAdapters.bindRadioColors(this.mboundView8, primaryTextIntValue, ctaIntValue);
            BindingAdapters.bindTextStyle(this.titleText, pageTitle);
            BindingAdapters.bindTextStyle(this.descriptionText, largeText);
        }
        if ((546 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, firstLabelValue);
        }
        if ((578 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, thirdLabelValue);
        }
        if ((642 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, secondLabelValue);
        }
        if ((522 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        // A null view model sets null text on each label whose bit is set.
        if ((dirtyFlags & 530) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, descriptionValue);
        }
        // Runs on every pass, after this layout's own views, so the included layout applies any
        // pending bits of its own.
        executeBindingsOn(this.deviceView);
    }
}
