/*
 * Binds an instructions screen: three text views get strings from an InstructionsData model and
 * styles from a Customization, the root layout gets a background color, and an included
 * target/source layout is bound with it. Setters and property-change callbacks only record which
 * inputs changed, as bits in mDirtyFlags, and then ask for a rebind. executeBindings later reads
 * and clears those bits and updates only the views that the set bits cover. The included binding
 * is invalidated, checked for pending work and executed together with this one.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fendevex.shindan.R;

public class ActivityInstructionsBinding extends ViewDataBinding {

    /**
     * Declares six binding slots, with the included layout recorded at slot 4 inside the root at
     * slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static  {
        sIncludes.setIncludes(0, new String[]{"target_source_layout"}, new int[]{4}, new int[]{R.layout.target_source_layout});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found through its id and placed in slot 5; the views in the other
        // slots are found through their tags.
        sViewsWithIds.put(R.id.rv_instructions, 5);
    }

    public final RecyclerView rvInstructions;
    private InstructionsData instructions;
    /**
     * Bit layout: 0x1 included layout changed, 0x2 instructions replaced, 0x4 customization
     * replaced, 0x8, 0x10 and 0x20 single instruction fields changed, 0x40 full rebind.
     */
    private long mDirtyFlags;
    private Customization presenter;
    private final ConstraintLayout rootLayout;
    public final TextView subtitleText;
    public final TargetSourceLayoutBinding sourceTargetBinding;
    public final TextView titleText;
    public final TextView headerText;

    public ActivityInstructionsBinding(DataBindingComponent dataBindingComponent, View root) {
        // The 2 is the number of observed local fields: slot 0 for the included layout and slot 1
        // for the instructions model.
        super(dataBindingComponent, root, 2);
        // Starts with every bit set, until invalidateAll below narrows it to the full-rebind bit
        // 0x40.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // These views were located by their tags in mapBindings; once each view is held in a
        // field, its tag is cleared.
        this.rootLayout.setTag(null);
        this.rvInstructions = (RecyclerView)bindings[5];
        this.sourceTargetBinding = (TargetSourceLayoutBinding)bindings[4];
        this.setContainedBinding(sourceTargetBinding);
        this.titleText = (TextView)bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView)bindings[2];
        this.subtitleText.setTag(null);
        this.headerText = (TextView)bindings[1];
        this.headerText.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills every view.
        this.invalidateAll();
    }

    public static ActivityInstructionsBinding bind(View view, DataBindingComponent dataBindingComponent) {
        // Only a root inflated from the activity_instructions layout carries this tag. Any other
        // view is rejected with an exception before the constructor casts its slots.
        if(!"layout/activity_instructions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityInstructionsBinding(dataBindingComponent, view);
    }

    @Override  // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, then also reports work still
        // pending in the included binding.
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }
        if(this.sourceTargetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override  // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them. 0x40 is part of every mask in
            // executeBindings, so the next pass refreshes all views.
            this.mDirtyFlags = 0x40;
        }
        // The included layout keeps its own flags, so it must be invalidated on its own.
        this.sourceTargetBinding.invalidateAll();
        this.requestRebind();
    }

    @Override  // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object0, int fieldId) {
        // Local field ids match the updateRegistration slots: 0 is the included binding and 1 is
        // the instructions model. Any other id returns false.
        switch(localFieldId) {
            case 0: {
                return this.onTargetSourceChanged(((TargetSourceLayoutBinding)object0), fieldId);
            }
            case 1: {
                return this.onInstructionsChanged(((InstructionsData)object0), fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onTargetSourceChanged(TargetSourceLayoutBinding sourceTargetBinding, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Maps a changed property id of the instructions model to a dirty bit; id 0 marks the whole
     * object and sets 0x2, which all three text masks include. Example: id 52 sets 0x10, which
     * only mask 0x52 covers, so only subtitleText is refreshed.
     */
    private boolean onInstructionsChanged(InstructionsData instructions, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 2;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                    mDirtyFlags |= 0x20;
                }
                return true;
            }
            case 52: {
                synchronized(this) {
                    mDirtyFlags |= 0x10;
                }
                return true;
            }
            case 62: {
                synchronized(this) {
                    mDirtyFlags |= 8;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override  // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change that arrives during
            // binding sets new bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InstructionsData instructions = this.instructions;
        int backgroundColor = 0;
        TextStyle headerStyle = null;
        String subtitle = null;
        ColorValue background = null;
        TextStyle textStyle = null;
        TextStyle mainStyle = null;
        String title = null;
        String description = null;
        Customization presenter = this.presenter;
        // 0x7A is the union of the three text masks. Each one is 0x2 plus 0x40 plus one field bit:
        // 0x8 for title, 0x10 for subtitle, 0x20 for footer.
        if((0x7A & dirtyFlags) != 0) {
            // With a null model the strings stay null, and the matching text views are cleared
            // below.
            if((0x52 & dirtyFlags) != 0 && instructions != null) {
                subtitle = instructions.get_subtitle();
            }
            if((0x4A & dirtyFlags) != 0 && instructions != null) {
                title = instructions.get_title();
            }
            if((0x62 & dirtyFlags) != 0 && instructions != null) {
                description = instructions.get_footer();
            }
        }
        // 0x44 means the customization was replaced or a full rebind is due. With no
        // customization, or no "background" color, backgroundColor stays 0 and every style stays
        // null.
        if((0x44 & dirtyFlags) != 0) {
            if(presenter != null) {
                headerStyle = presenter.getTextStyle("pageTitle");
                background = presenter.getColor("background");
                textStyle = presenter.getTextStyle("default");
                mainStyle = presenter.getTextStyle("largeText");
            }
            if(background != null) {
                backgroundColor = background.getColor();
            }
        }
        if((0x44 & dirtyFlags) != 0) {
            // The background is always reset in this block; with the default 0 it gets a drawable
            // built from color 0.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColor));
            // Style and text pairing: titleText gets the "default" style and the footer,
            // subtitleText gets "largeText" and the subtitle, and headerText gets "pageTitle" and
            // the title.
            BindingAdapters.bindTextStyle(titleText, textStyle);
            BindingAdapters.bindTextStyle(subtitleText, mainStyle);
            BindingAdapters.bindTextStyle(headerText, headerStyle);
        }
        if((0x62 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(titleText, description);
        }
        if((dirtyFlags & 0x52) != 0) {
            TextViewBindingAdapter.setText(subtitleText, subtitle);
        }
        if((0x4A & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(headerText, title);
        }
        // Runs the included layout's pending bindings in the same pass, after this layout's own
        // views are updated.
        this.executeBindingsOn(this.sourceTargetBinding);
    }

    public void setInstructions(InstructionsData instructionsData) {
        // Registers the new model under local field 1, so that its property changes reach
        // onFieldChange and then onInstructionsChanged.
        this.updateRegistration(1, instructionsData);
        this.instructions = instructionsData;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners under id 21, the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    public Customization getCustomization() {
        return presenter;
    }

    /**
     * Sets bit 0x4, which only the style and background block reads; the texts stay untouched.
     */
    public void setCustomization(Customization customization) {
        this.presenter = customization;
        synchronized(this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override  // android.databinding.ViewDataBinding
    public boolean setVariable(int index, Object value) {
        boolean result = true;
        // Ids 6 and 21 are the only variable ids this layout accepts; any other value returns
        // false so the caller knows it was not used.
        switch(index) {
            case 6: {
                this.setCustomization(((Customization)value));
                break;
            }
            case 21: {
                this.setInstructions(((InstructionsData)value));
                break;
            }
            default: {
                result = false;
            }
        }
        return result;
    };
}
