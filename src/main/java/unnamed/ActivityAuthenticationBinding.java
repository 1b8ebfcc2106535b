/*
 * Wraps an inflated authentication screen so callers reach its views through public final fields
 * instead of looking them up one by one. The constructor asks mapBindings to collect the root and
 * eighteen id-tagged views into a 19-slot array, then casts each slot into its field. The
 * dirty-flag methods follow the data-binding cycle: invalidateAll sets the catch-all bit and
 * schedules a rebind, hasPendingBindings reports whether any bit is still set, and executeBindings
 * takes and clears the bits without writing to any view. The static bind checks the root's layout
 * tag before building an instance.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersButtonNoGradient;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;
import com.welvalor.transfer.application.presentation.CustomScrollView;

public class ActivityAuthenticationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is kept for the
     * root, so the ids take slots 1 through 18.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.animation_view_out, 2);
        sViewsWithIds.put(R.id.animation_view_in, 3);
        sViewsWithIds.put(R.id.animation_view_in_low_lvl, 4);
        sViewsWithIds.put(R.id.llTopView, 5);
        sViewsWithIds.put(R.id.logo_image_view, 6);
        sViewsWithIds.put(R.id.welcome_message, 7);
        sViewsWithIds.put(R.id.etPasswordLayout, 8);
        sViewsWithIds.put(R.id.center_authentication_edit_text, 9);
        sViewsWithIds.put(R.id.password_lable, 10);
        sViewsWithIds.put(R.id.llBottomView, 11);
        sViewsWithIds.put(R.id.button_frame, 12);
        sViewsWithIds.put(R.id.authentication_button, 13);
        sViewsWithIds.put(R.id.authentication_button_text_view, 14);
        sViewsWithIds.put(R.id.bottom_agreement_text_view, 15);
        sViewsWithIds.put(R.id.need_help, 16);
        sViewsWithIds.put(R.id.guideline2, 17);
        sViewsWithIds.put(R.id.blur_image, 18);
    }

    public final CustomElipticFourLayersButtonNoGradient authenticationButton;
    public final TextView authenticationButtonTextView;
    public final ImageView blurImage;
    public final TextView termsText;
    public final FrameLayout buttonFrame;
    public final TextInputEditText authenticationEditText;
    public final TextInputLayout etPasswordLayout;
    public final Guideline guideline;
    public final LinearLayout llBottomView;
    public final LinearLayout llTopView;
    public final TextView helpLink;
    public final TextView passwordLabel;
    public final ImageView logoImageView;
    public final ConstraintLayout rootLayout;
    public final LottieAnimationView lottieAnimation;
    public final LottieAnimationView fallbackAnimation;
    public final LottieAnimationView animationViewOut;
    public final CustomScrollView scrollView;
    public final TextView welcomeMessage;
    private LoginPresenter2 viewModel;

    /**
     * Bit set of pending updates, where 0x2 is the catch-all bit. Starting at -1L counts every bit
     * as dirty until the constructor's invalidateAll overwrites the value.
     */
    private long dirtyFlags = -1L;

    public ActivityAuthenticationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 19 must cover slot 18, the highest index in sViewsWithIds, plus the root in
        // slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.lottieAnimation = (LottieAnimationView) bindings[3];
        this.fallbackAnimation = (LottieAnimationView) bindings[4];
        this.animationViewOut = (LottieAnimationView) bindings[2];
        this.authenticationButton = (CustomElipticFourLayersButtonNoGradient) bindings[13];
        this.authenticationButtonTextView = (TextView) bindings[14];
        this.blurImage = (ImageView) bindings[18];
        this.termsText = (TextView) bindings[15];
        this.buttonFrame = (FrameLayout) bindings[12];
        this.authenticationEditText = (TextInputEditText) bindings[9];
        this.etPasswordLayout = (TextInputLayout) bindings[8];
        this.guideline = (Guideline) bindings[17];
        this.llBottomView = (LinearLayout) bindings[11];
        this.llTopView = (LinearLayout) bindings[5];
        this.logoImageView = (ImageView) bindings[6];
        // Only the root is placed by slot 0 rather than by id. Clearing its tag drops the layout
        // tag that bind checked, and setRootTag below links the root view to this binding instead.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.helpLink = (TextView) bindings[16];
        this.passwordLabel = (TextView) bindings[10];
        this.scrollView = (CustomScrollView) bindings[1];
        this.welcomeMessage = (TextView) bindings[7];
        setRootTag(root);
        // Runs last, so every final field is set before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the catch-all bit already covers every expression, so any
            // finer bits pending before add nothing.
            dirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the -1L start value, counts as pending; only executeBindings
            // resets the field to zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 33 is the only one this layout accepts. Any other id returns false, so the
        // caller can tell that the variable was not taken.
        switch (variableId) {
            case 33:
                setViewModel((LoginPresenter2) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LoginPresenter2 viewModel) {
        this.viewModel = viewModel;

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
        // Copies and clears the flags under the same lock the setters use. A change made while the
        // pass runs then sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityAuthenticationBinding bind(View view, DataBindingComponent component) {
        // A null tag or a tag from another layout fails equals. Such a view is rejected with a
        // RuntimeException before any slot is cast.
        if (!"layout/activity_authentication_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAuthenticationBinding(component, view);
    }
}
