/*
 * Binds a selection-message screen: a message model supplies the title and message text, and a
 * customization object supplies the background color and two text styles. Setters and the
 * observed-field callbacks only record bits in dirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits and updates only the views whose masks match. An included
 * target-source layout is held as a child binding, and its pending work is checked and run
 * together with this one. Instances come from bind, which first checks the root view's layout tag.
 */
package unnamed;

import android.databinding.ViewDataBinding;

import com.fendevex.shindan.R;

public class ActivitySelectionMessageBinding extends android.databinding.ViewDataBinding
{
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;
    public final TargetSourceLayoutBinding titleLayout;
    public final android.widget.TextView messageText;
    public final android.widget.TextView titleText;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private SelectionMessageData messageModel;
    private Customization themeResources;
    /**
     * Pending-update bits: 0x1 model replaced or wholly changed, 0x2 included layout changed, 0x4
     * customization replaced, 0x8 and 0x10 single model fields, and 0x20 everything after
     * invalidateAll.
     */
    private long dirtyFlags;

    public void setMessageModel(SelectionMessageData selectionMessageData)
    {
        // Registers a listener on the new model under local field id 0, so its property changes
        // come back through onFieldChange; setCustomization registers nothing, so only replacing
        // the customization leads to a rebind.
        updateRegistration(0, selectionMessageData);
        this.messageModel = selectionMessageData;
        synchronized (this)
        {
            // Bit 0x1 is in both text masks (0x29 and 0x31) but not in the theme mask 0x24, so a
            // new model refreshes title and message while leaving background and styles as they
            // are.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setCustomization(Customization customization)
    {
        this.themeResources = customization;
        synchronized (this)
        {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    static
    {
        // The 4 is the total slot count; the include sits under the root (index 0) and puts the
        // target_source_layout binding into slot 3.
        includedLayouts = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0,
                new String[] {"target_source_layout"}, new int[] {3},
                new int[] {R.layout.target_source_layout});
        viewIdMap = null;
    }

    public ActivitySelectionMessageBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root)
    {
        // 2 observable local fields: 0 is the message model and 1 is the included title layout.
        super(bindingComponent, root, 2);
        // All bits set, so the binding reports pending work from the start; invalidateAll at the
        // end replaces this with 0x20.
        this.dirtyFlags = -1;
        // Slot 0 is the root, 1 the title text, 2 the message text and 3 the included layout's
        // binding.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The tag was the marker mapBindings used to find this view, and it is cleared once the
        // view is held in a field.
        this.rootLayout.setTag(null);
        this.titleLayout = (TargetSourceLayoutBinding) bindings[3];
        setContainedBinding(this.titleLayout);
        this.messageText = (android.widget.TextView) bindings[2];
        this.messageText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x20 is part of every mask executeBindings tests, so the next pass refreshes all
            // views; the included layout keeps its own dirty bits, so it is invalidated
            // separately.
            this.dirtyFlags = 0x20;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        // Pending work in the included layout counts as well, because executeBindings runs it
        // through executeBindingsOn.
        if (titleLayout.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)
    {
        // Ids this layout does not declare return false, so callers can tell the variable was
        // ignored.
        boolean variableSet = true;
        // variable ids of the generated BR class
        switch (variableId)
        {
            case 46:
                setMessageModel((SelectionMessageData) variable);
                break;
            case 6:
                setCustomization((Customization) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            // Local field 0 is the model registered in setMessageModel; 1 is the included title
            // layout.
            case 0:
                return onMessageModelChanged((SelectionMessageData) object, fieldId);
            case 1:
                return onTargetSourceChanged((TargetSourceLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onMessageModelChanged(SelectionMessageData selectionMessageData, int fieldId)
    {
        // Field 0 means the whole object changed and refreshes both texts; 23 sets 0x10, which
        // only mask 0x31 (message text) contains, and 62 sets 0x8, which only mask 0x29 (title
        // text) contains.
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    this.dirtyFlags |= 0x1;
                }
                return true;
            }
            case 23:
            {
                synchronized (this)
                {
                    this.dirtyFlags |= 0x10;
                }
                return true;
            }
            case 62:
            {
                synchronized (this)
                {
                    this.dirtyFlags |= 0x8;
                }
                return true;
            }
        }
        // Other field ids return false and do not cause a rebind.
        return false;
    }

    private boolean onTargetSourceChanged(TargetSourceLayoutBinding targetSource, int fieldId)
    {
        switch (fieldId)
        {
            case 0:
            {
                synchronized (this)
                {
                    this.dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // Bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays 0 when the customization or its background color is missing, and 0 converts to a
        // fully transparent drawable.
        int androidColorWhite = 0;
        String messageTitleMessageModel = null;
        ColorValue themeResourcesColorBackground = null;
        TextStyle themeResourcesTextStyleDefault = null;
        TextStyle themeResourcesTextStyleDefaultBold = null;
        SelectionMessageData messageModel = this.messageModel;
        String messageMessageModel = null;
        Customization themeResources = this.themeResources;

        // 0x39 joins the two text masks. Example: after setMessageModel only 0x1 is set; 0x1 &
        // 0x29 and 0x1 & 0x31 are both non-zero, so title and message are read, while 0x1 & 0x24
        // is zero, so the theme block is skipped.
        if ((dirtyFlags & 0x39) != 0) {


            if ((dirtyFlags & 0x29) != 0) {

                    if (messageModel != null) {
                        // read messageModel.title
                        messageTitleMessageModel = messageModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x31) != 0) {

                    if (messageModel != null) {
                        // read messageModel.message
                        messageMessageModel = messageModel.getMessage();
                    }
            }
        }
        // Runs only after the customization is replaced (0x4) or after invalidateAll (0x20); a
        // null customization leaves the color at 0 and both styles null.
        if ((dirtyFlags & 0x24) != 0) {


                if (themeResources != null) {
                    // read themeResources.colorBackground
                    themeResourcesColorBackground = themeResources.getColor("background");

                    // read themeResources.textStyleDefault
                    themeResourcesTextStyleDefault = themeResources.getTextStyle("default");

                    // read themeResources.textStyleDefaultBold
                    themeResourcesTextStyleDefaultBold = themeResources.getTextStyle("defaultBold");
                }
                if (themeResourcesColorBackground != null) {
                    // read themeResources.colorBackground.color
                    androidColorWhite = themeResourcesColorBackground.getColor();
                }
        }
        if ((dirtyFlags & 0x24) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, android.databinding.adapters.Converters.convertColorToDrawable(androidColorWhite));
            BindingAdapters.bindTextStyle(this.messageText, themeResourcesTextStyleDefault);
            BindingAdapters.bindTextStyle(this.titleText, themeResourcesTextStyleDefaultBold);
        }
        if ((dirtyFlags & 0x31) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageMessageModel);
        }
        if ((dirtyFlags & 0x29) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, messageTitleMessageModel);
        }
        // The included layout's pending bindings run after this layout's views are updated.
        executeBindingsOn(titleLayout);
    }

    public static ActivitySelectionMessageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent)
    {
        // The root must carry this layout's tag; any other tag, or none, ends in the exception
        // below.
        if ("layout/activity_selection_message_0".equals(view.getTag()))
        {
            return new ActivitySelectionMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }
}
