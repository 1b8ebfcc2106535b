package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevex.shindan.R;

/**
 * Binding of screen_book_decive: the model's title and subtitle, its two images, the page
 * background from the customization.
 */
public class BookDeviceBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.primary_image, 1);
        sViewsWithIds.put(R.id.secondary_image, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
    }

    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    private boolean dirty;
    public final TextView titleText;
    public final TextView subtitleText;
    private final View root;
    private Customization customization;
    private BookDeviceModel model;

    public BookDeviceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.root = root;
        primaryImage = (ImageView) bindings[1];
        secondaryImage = (ImageView) bindings[2];
        titleText = (TextView) bindings[3];
        subtitleText = (TextView) bindings[4];
        setRootTag(root);
    }

    public void setCustomization(Customization customization) {
        this.customization = customization;
        invalidateAll();
    }

    public void setModel(BookDeviceModel model) {
        this.model = model;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (customization != null) {
            root.setBackgroundColor(customization.getColor("background").getColor());
        }
        titleText.setText(model != null ? model.getTitle() : null);
        subtitleText.setText(model != null ? model.getSubtitle() : null);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static BookDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        return new BookDeviceBinding(bindingComponent, view);
    }
}
