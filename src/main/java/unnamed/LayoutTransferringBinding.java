/*
 * Binds the transferring screen, taking values from two sources. A Customization theme sets the
 * root background, a ProgressPhone fill color and the title's text style; a TransferringData model
 * supplies the title text; an included target_source_layout gets its own child binding. Setters
 * and change callbacks OR bits into dirtyFlags and request a rebind. executeBindings then reads
 * the flags once and refreshes only the groups whose bits are set, then runs the child's bindings.
 * The model is observed through updateRegistration, so its property changes arrive via
 * onFieldChange. invalidateAll and hasPendingBindings also cover the child.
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
import android.widget.TextView;

import cmc.com.ensoview.ProgressPhone;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;

public class LayoutTransferringBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The includes table is sized to the 5 binding slots. The root, slot 0, holds one include,
        // target_source_layout, whose binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"target_source_layout"},
                new int[]{3},
                new int[]{R.layout.target_source_layout});
        sViewsWithIds = new SparseIntArray();
        // Only the animation view is found by id. Slots 1 and 2 come from tags in the layout, and
        // slot 3 is the include.
        sViewsWithIds.put(R.id.animation_view_in_low_lvl, 4);
    }

    public final LottieAnimationView animation;
    public final TargetSourceLayoutBinding activity;
    public final TextView titleView;
    private TransferringData viewModel;
    private Customization theme;
    private final ConstraintLayout rootLayout;
    public final ProgressPhone progressView;

    /**
     * Bit meanings: 0x1 the included binding changed, 0x2 the model was replaced or changed as a
     * whole, 0x4 the theme was set, 0x8 property 62 of the model changed, and 0x10 is the
     * catch-all set by invalidateAll.
     */
    private long dirtyFlags = -1L;

    public LayoutTransferringBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observed local fields: 0 is the included binding and 1 is the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.animation = (LottieAnimationView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (ProgressPhone) bindings[2];
        this.progressView.setTag(null);
        this.activity = (TargetSourceLayoutBinding) bindings[3];
        // Registers the child under local field 0, so its change notices reach
        // onTargetSourceChange.
        setContainedBinding(this.activity);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The child is invalidated too, so a full rebind also redoes the views of the included
        // layout.
        activity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also counts as pending while the child has unapplied changes, because executeBindings
        // here runs the child's bindings.
        if (activity.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 63 goes to setData and id 6 to setCustomization; any other id returns false.
            case 63:
                setData((TransferringData) variable);
                break;
            case 6:
                setCustomization((Customization) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public TransferringData getData() {
        return viewModel;
    }

    public void setData(TransferringData viewModel) {
        // Moves the change listener from the old model to the new one under local field 1.
        // Property changes in the model reach onViewModelChange only through this registration.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps any bits already pending; 0x2 makes the next pass re-read the title.
            dirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its own property 63 changed.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * The theme is not observed. Changes inside it show only after another setCustomization or
     * invalidateAll.
     */
    public Customization getCustomization() {
        return theme;
    }

    public void setCustomization(Customization theme) {
        this.theme = theme;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTargetSourceChange((TargetSourceLayoutBinding) object, fieldId);
            case 1:
                return onViewModelChange((TransferringData) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 from the child sets 0x1. Any other id returns false and marks nothing.
     */
    private boolean onTargetSourceChange(TargetSourceLayoutBinding TargetSource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onViewModelChange(TransferringData ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            // Id 62 is the only model property watched on its own. It sets 0x8, which refreshes
            // just the title group. For example, setData followed by a 62 change leaves 0xa: that
            // hits 0x1a but not 0x14, so colors and text style are not re-read.
            case 62: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so bits set during this pass survive for the next
            // one.
            this.dirtyFlags = 0;
        }
        String viewModelTitle = null;
        TransferringData viewModel = this.viewModel;
        int themeElasticColor = 0;
        int themeBackground = 0;
        ColorValue theme_elastic_android_graphics_Color = null;
        TextStyle themePageTitle = null;
        ColorValue theme_background_android_graphics_Color = null;
        Customization theme = this.theme;

        // 0x1a is catch-all 0x10, title 0x8 and view model 0x2. After setCustomization alone the flags are
        // 0x4, and 0x4 & 0x1a is 0, so the title is left alone.
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null model leaves viewModelTitle null, and the title TextView is then given null
            // text.
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }
        // 0x14 is the catch-all 0x10 plus the theme bit 0x4, so only a new theme or invalidateAll
        // re-reads the theme entries.
        if ((dirtyFlags & 0x14L) != 0) {

            if (theme != null) {
                // read theme.elastic
                theme_elastic_android_graphics_Color = theme.getColor("elastic");
                // read theme.pageTitle
                themePageTitle = theme.getTextStyle("pageTitle");
                // read theme.background
                theme_background_android_graphics_Color = theme.getColor("background");
            }


            // A null theme or a null color entry leaves the int at 0. The root background then
            // becomes a drawable of color 0, and the progress fill color is 0.
            if (theme_elastic_android_graphics_Color != null) {
                // read theme.elastic.getColor()
                themeElasticColor = theme_elastic_android_graphics_Color.getColor();
            }
            if (theme_background_android_graphics_Color != null) {
                // read theme.background.getColor()
                themeBackground = theme_background_android_graphics_Color.getColor();
            }
        }
        // Views are written only after all reads, and under the same masks as those reads, so each
        // write uses values computed in this pass.
        if ((dirtyFlags & 0x14L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(themeBackground));
            BindingAdapters.bindFillColor(this.progressView, themeElasticColor);
            BindingAdapters.bindTextStyle(this.titleView, themePageTitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        // Runs the child's pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(activity);
    }

    public static LayoutTransferringBinding bind(View view, DataBindingComponent component) {
        // A null tag or a tag from another layout fails equals and throws before any slot is cast.
        if (!"layout/layout_transferring_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTransferringBinding(component, view);
    }
}
