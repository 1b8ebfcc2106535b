/*
 * Supplies a LoginBinding for another authentication layout with the same seventeen slots as the
 * other LoginBinding classes. mapBindings fills the array in the public constructor, and the
 * private constructor passes the cast views up to LoginBinding. Its own dirtyFlags follow the
 * usual cycle: invalidateAll sets 0x2 and requests a rebind, hasPendingBindings reports any set
 * bit, and executeBindings takes and clears the bits without touching a view. setPresenter keeps a
 * LoginPresenterImpl in the inherited presenter field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersButtonNoGradient;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;
import com.welvalor.transfer.application.presentation.CustomScrollView;

public class ScreenAuthenticationHdpiBinding extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 belongs to the root; the sixteen ids fill slots 1 through 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.animation_view_out, 2);
        sViewsWithIds.put(R.id.animation_view_in, 3);
        sViewsWithIds.put(R.id.animation_view_in_low_lvl, 4);
        sViewsWithIds.put(R.id.logo_image_view, 5);
        sViewsWithIds.put(R.id.welcome_message, 6);
        sViewsWithIds.put(R.id.etPasswordLayout, 7);
        sViewsWithIds.put(R.id.center_authentication_edit_text, 8);
        sViewsWithIds.put(R.id.password_lable, 9);
        sViewsWithIds.put(R.id.button_frame, 10);
        sViewsWithIds.put(R.id.authentication_button, 11);
        sViewsWithIds.put(R.id.authentication_button_text_view, 12);
        sViewsWithIds.put(R.id.bottom_agreement_text_view, 13);
        sViewsWithIds.put(R.id.need_help, 14);
        sViewsWithIds.put(R.id.guideline2, 15);
        sViewsWithIds.put(R.id.blur_image, 16);
    }

    /**
     * Pending-update bits kept by this class alone. The -1L start stays until invalidateAll sets
     * 0x2.
     */
    private long dirtyFlags = -1L;

    public ScreenAuthenticationHdpiBinding(DataBindingComponent bindingComponent, View root) {
        // Because super(...) must come first in a Java constructor, the view array is produced
        // here in the this(...) call. The private constructor then casts it into the super
        // arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ScreenAuthenticationHdpiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the LoginBinding parameter order, and slots follow sViewsWithIds. For
        // example, slot 8 holds the center_authentication_edit_text view as a TextInputEditText.
        super(bindingComponent, root, 0
                , (LottieAnimationView) bindings[3]
                , (LottieAnimationView) bindings[4]
                , (LottieAnimationView) bindings[2]
                , (CustomElipticFourLayersButtonNoGradient) bindings[11]
                , (TextView) bindings[12]
                , (ImageView) bindings[16]
                , (TextView) bindings[13]
                , (FrameLayout) bindings[10]
                , (TextInputEditText) bindings[8]
                , (TextInputLayout) bindings[7]
                , (Guideline) bindings[15]
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[14]
                , (TextView) bindings[9]
                , (CustomScrollView) bindings[1]
                , (TextView) bindings[6]
        );
        // Drops the root's layout tag now that mapBindings has placed the view, then setRootTag
        // links the root to this binding.
        this.mainLayout.setTag(null);
        setRootTag(root);

        // Scheduled only after every inherited field is set by super.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: the catch-all bit makes any finer bits redundant.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any bit, including the -1L start, is still set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 33 is taken, cast to LoginPresenterImpl; other ids return false.
            case 33:

                setPresenter((LoginPresenterImpl) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(LoginPresenterImpl presenter) {
        this.presenter = presenter;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the bits under the lock, so a change made during this pass is kept
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
