/*
 * Binds a pause dialog layout, which embeds a target_source_layout binding, to a ReceivingExitData
 * that supplies a title and two button labels, and to a Customization that supplies a background
 * color and a text style. The dialog data is registered for change notifications, so a change
 * reported for one of its fields marks only the view that shows it. Dirty bits: 0x1 for the
 * included binding, 0x2 for the whole dialog data, 0x4 for the theme, 0x8 for the title, 0x10 for
 * the resume label, 0x20 for the exit label and 0x40 for a full refresh. invalidateAll,
 * hasPendingBindings and executeBindings each also act on the included binding.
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
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;

import com.fendevex.shindan.R;

public class PauseDialogFragmentBinding extends ViewDataBinding {
    /**
     * Seven binding slots, one of which holds the included layout's binding.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);

    private static final SparseIntArray viewIdMap;

    public final CustomElipticFourLayersTextButtonNoGradient btResume;

    public final CustomElipticFourLayersTextButtonNoGradient btExit;

    public final FrameLayout dialogLayout;

    private final ConstraintLayout rootLayout;

    public final TargetSourceLayoutBinding contentList;

    public final TextView largeText;

    public final TextView messageText;

    private long dirtyFlags = -1L;

    private ReceivingExitData dialogData;

    private Customization theme;

    static {
        // The include sits inside slot 0, the root, and its binding is stored in slot 6, inflated
        // from R.layout.target_source_layout.
        includes.setIncludes(0, new String[]{"target_source_layout"}, new int[]{6}, new int[]{R.layout.target_source_layout});
        // No id-only views: every captured view comes from a binding tag or from the include.
        viewIdMap = null;
    }

    public PauseDialogFragmentBinding(DataBindingComponent component, View root) {
        // Two observable slots: local field 0 for contentList and 1 for dialogData, matching the
        // cases in onFieldChange.
        super(component, root, 2);

        final Object[] bindings = mapBindings(component, root, 7, includes, viewIdMap);

        this.btResume = (CustomElipticFourLayersTextButtonNoGradient) bindings[4];
        this.btResume.setTag(null);

        this.btExit = (CustomElipticFourLayersTextButtonNoGradient) bindings[5];
        this.btExit.setTag(null);

        this.dialogLayout = (FrameLayout) bindings[1];
        this.dialogLayout.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.contentList = (TargetSourceLayoutBinding) bindings[6];
        // Makes this binding the container of the included binding, whose pending work is then run
        // from executeBindings below.
        setContainedBinding(this.contentList);

        this.largeText = (TextView) bindings[2];
        this.largeText.setTag(null);

        this.messageText = (TextView) bindings[3];
        this.messageText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough because every mask tested in executeBindings includes it.
            dirtyFlags = 0x40;
        }

        // Passes the full refresh on to the included binding, which keeps its own dirty flags.
        contentList.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included binding also counts as pending here.
        if (contentList.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    /**
     * Ids 32 and 6 go to setData and setCustomize; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 32:
                setData((ReceivingExitData) variable);
                break;
            case 6:
                setCustomize((Customization) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public ReceivingExitData getData() {
        return dialogData;
    }

    public void setData(ReceivingExitData dialogData) {
        // Registers the new object in observable slot 1, which replaces the previous registration,
        // so field changes of the old object no longer reach onFieldChange.
        updateRegistration(1, dialogData);

        this.dialogData = dialogData;

        synchronized (this) {

            // 0x2 is in every dialog-data mask (0x7a, 0x62, 0x4a, 0x52), so a new object refreshes
            // all three texts.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);

        super.requestRebind();
    }

    public Customization getCustomize() {
        return theme;
    }

    public void setCustomize(Customization theme) {
        this.theme = theme;

        synchronized (this) {

            // 0x4 is tested only through mask 0x44, which covers the dialog background and the
            // large text style.
            dirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(6);

        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observable slot: 0 is the included binding and 1 is the dialog data. The
        // return value tells the base class whether a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onTargetSourceChanged((TargetSourceLayoutBinding) object, fieldId);
            case 1:
                return onDialogDataChanged((ReceivingExitData) object, fieldId);
        }
        return false;
    }

    private boolean onTargetSourceChanged(TargetSourceLayoutBinding contentList, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the included binding marks bit 0x1.
            case 0: {

                synchronized (this) {
                    this.dirtyFlags |= 0x1;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onDialogDataChanged(ReceivingExitData dialogData, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed, and it is marked with the same bit 0x2
            // that setData uses.
            case 0: {

                synchronized (this) {
                    this.dirtyFlags |= 0x2;
                }
                return true;
            }

            // Example: field 62 sets 0x8, which only mask 0x4a (0x40 | 0x8 | 0x2) contains, so
            // only messageText is updated.
            case 62: {

                synchronized (this) {
                    this.dirtyFlags |= 0x8;
                }
                return true;
            }

            // Field 16 sets 0x10, which only mask 0x52 covers, so only the resume button label
            // changes.
            case 16: {

                synchronized (this) {
                    this.dirtyFlags |= 0x10;
                }
                return true;
            }

            // Field 38 sets 0x20, which only mask 0x62 covers, so only the exit button label
            // changes.
            case 38: {

                synchronized (this) {
                    this.dirtyFlags |= 0x20;
                }
                return true;
            }

        }
        // Other field ids are ignored and cause no rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Takes and clears the bits under the lock, so changes reported during this pass set
            // new bits for a later pass.
            this.dirtyFlags = 0L;
        }
        String dialogDataCancelButton = null;

        ReceivingExitData dialogData = this.dialogData;

        String dialogDataMessageTitle = null;

        TextStyle themeLargeTextStyle = null;

        String dialogDataOkButton = null;

        int themeColorValueBackgroundAndroid = 0;

        ColorValue themeColorValueBackground = null;

        Customization theme = this.theme;

        // 0x7a is the union of the three text masks, so no getter runs when only the theme
        // changed; for example, a snapshot of 0x4 gives 0x4 & 0x7a = 0.
        if ((dirtyFlags & 0x7aL) != 0) {

            // Each getter runs only for its own field bit, the whole-object bit or a full refresh;
            // for example, a snapshot of 0x10 reads only getResumeButton.
            if ((dirtyFlags & 0x62L) != 0) {

                if (dialogData != null) {

                    dialogDataCancelButton = dialogData.getExitButton();
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                if (dialogData != null) {

                    dialogDataMessageTitle = dialogData.getTitle();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                if (dialogData != null) {

                    dialogDataOkButton = dialogData.getResumeButton();
                }
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {

            if (theme != null) {

                themeColorValueBackground = theme.getColor("background");
                themeLargeTextStyle = theme.getTextStyle("largeText");
            }
            // A missing "background" color leaves 0, so the dialog layout gets a transparent
            // background.
            if (themeColorValueBackground != null) {

                themeColorValueBackgroundAndroid = themeColorValueBackground.getColor();
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // Update views with theme
            ViewBindingAdapter.setBackground(this.dialogLayout, Converters.convertColorToDrawable(themeColorValueBackgroundAndroid));
        }
        // Button labels are set directly on the button views rather than through a binding
        // adapter, and a null label is passed on unchanged.
        if ((dirtyFlags & 0x52L) != 0) {

            // Update views with dialogData
            this.btResume.setText(dialogDataOkButton);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Update views with dialogData
            this.btExit.setText(dialogDataCancelButton);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // Update views with dialogData
            TextViewBindingAdapter.setText(this.messageText, dialogDataMessageTitle);
        }
        // largeText gets only a style from this binding and no text.
        if ((dirtyFlags & 0x44L) != 0) {

            // Update views with theme
            BindingAdapters.bindTextStyle(this.largeText, themeLargeTextStyle);
        }


        // Runs the included binding's pending work last, after this layout's own views are
        // updated.
        executeBindingsOn(contentList);
    }

    public static PauseDialogFragmentBinding bind(View view, DataBindingComponent component) {
        // Only a root tagged for the pause dialog layout is accepted; anything else throws with
        // the found tag.
        if (!"layout/pause_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PauseDialogFragmentBinding(component, view);
    }

}
