/*
 * Binds a FeatureSummaryModel and a Customization to a summary layout: the two setters store their
 * object, set a dirty bit and request a rebind, and executeBindings copies the model's two strings
 * into two text views and applies a text style from the Customization. Bit 0x1 marks the summary,
 * 0x2 the Customization and 0x4 a full rebind. Each group of views is refreshed only when its own
 * bit or the full-rebind bit is set. The icon and the list are exposed for callers to fill in,
 * since no value is bound to them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.fendevex.shindan.R;

public class ScreenTestsSummaryBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon (index 3) and the RecyclerView (index 4) are found by id; indices 0 to 2 are
        // the root and the two tagged text views.
        sViewsWithIds.put(R.id.icon_image, 3);
        sViewsWithIds.put(R.id.summary_recyclerview, 4);
    }

    public final android.widget.ImageView iconView;
    private final android.widget.LinearLayout rootLayout;
    private Customization resources;

    private final android.widget.TextView titleView;

    private final android.widget.TextView descriptionView;

    private FeatureSummaryModel summary;

    public final android.support.v7.widget.RecyclerView summaryList;

    /**
     * All bits set until invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = 0xffff_ffff_ffff_ffffL;

    public ScreenTestsSummaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iconView = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[2];
        this.descriptionView.setTag(null);
        this.summaryList = (android.support.v7.widget.RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x5 and 0x6 masks, so a full rebind refreshes the
                // texts and the style together.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 takes a Customization and 59 a FeatureSummaryModel; other ids return false.
        if (6 == variableId) {
            setResources((Customization) variable);
        }
        else if (59 == variableId) {
            setSummary((FeatureSummaryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 reaches only the 0x5 checks, so a new summary resets text but never the style.
     */
    public void setSummary(FeatureSummaryModel Summary) {
        this.summary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    /**
     * Bit 0x2 reaches only the 0x6 checks: after setResources alone the mask is 0x2, 0x2 & 0x5 is
     * 0, and only the style is reapplied.
     */
    public void setResources(Customization Resources) {
        this.resources = Resources;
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
        // Snapshot and reset under the lock so setters running meanwhile schedule a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String summaryFeatureText = null;
        TextStyle resourcesPageTitleStyle = null;
        Customization resources = this.resources;
        String summaryFeatureTitle = null;
        FeatureSummaryModel summary = this.summary;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null summary leaves both strings null, which are passed on to the text views.
                if (summary != null) {
                    summaryFeatureText = summary.getFeatureText();
                    summaryFeatureTitle = summary.getFeatureTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A null Customization passes a null style to bindTextStyle.
                if (resources != null) {
                    resourcesPageTitleStyle = resources.getTextStyle("pageTitle");
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, summaryFeatureText);
            TextViewBindingAdapter.setText(this.descriptionView, summaryFeatureTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.bindTextStyle(this.descriptionView, resourcesPageTitleStyle);
        }
    }

    public static ScreenTestsSummaryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if (!"layout/screen_tests_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenTestsSummaryBinding(bindingComponent, view);
    }
}
