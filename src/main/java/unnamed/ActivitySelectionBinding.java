package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersTextButtonNoGradient;
import cmc.com.ensoview.ProgressPieView;

import com.fendevex.shindan.R;

/**
 * Binds the content selection screen: title, the selected size and estimated time as the rows
 * are ticked, and the Start button's text; the devices bar is the included target_source_layout.
 */
public class ActivitySelectionBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"target_source_layout"}, new int[]{1}, new int[]{R.layout.target_source_layout});
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.selectContentRecyclerView, 3);
        sViewsWithIds.put(R.id.progressPie, 4);
        sViewsWithIds.put(R.id.tvSelectedSize, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.btStart, 7);
    }

    public final TargetSourceLayoutBinding sourceLayout;
    public final TextView tvTitle;
    public final RecyclerView selectContentRecyclerView;
    public final ProgressPieView progressPie;
    public final TextView tvSelectedSize;
    public final TextView tvTime;
    public final CustomElipticFourLayersTextButtonNoGradient btStart;
    private ContentSelectionData screenData;
    private Customization colorScheme;
    private long dirtyFlags = -1L;

    public ActivitySelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.sourceLayout = (TargetSourceLayoutBinding) bindings[1];
        setContainedBinding(this.sourceLayout);
        this.tvTitle = (TextView) bindings[2];
        this.selectContentRecyclerView = (RecyclerView) bindings[3];
        this.progressPie = (ProgressPieView) bindings[4];
        this.tvSelectedSize = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[6];
        this.btStart = (CustomElipticFourLayersTextButtonNoGradient) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySelectionBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectionBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        sourceLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return sourceLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.contentSelectionData) {
            setScreenData((ContentSelectionData) variable);
        } else if (variableId == BR.customizationData) {
            setColorScheme((Customization) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setScreenData(ContentSelectionData screenData) {
        updateRegistration(0, screenData);
        this.screenData = screenData;
        invalidateAll();
    }

    public Customization getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(Customization colorScheme) {
        this.colorScheme = colorScheme;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ContentSelectionData data = screenData;
        if (data != null) {
            TextViewBindingAdapter.setText(tvTitle, data.getTitle());
            TextViewBindingAdapter.setText(tvSelectedSize, data.getSelectedSizeText());
            TextViewBindingAdapter.setText(tvTime, data.getTotalSizeText());
            btStart.setText(data.getStartButton());
        }
        if (colorScheme != null) {
            BindingAdapters.bindTextStyle(tvTitle, colorScheme.getTextStyle("pageTitle"));
        }
        executeBindingsOn(sourceLayout);
    }
}
