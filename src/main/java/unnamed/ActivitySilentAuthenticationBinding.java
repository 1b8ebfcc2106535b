/*
 * Holds references to the views of a silent-authentication layout, two Lottie animation views, two
 * image views and a relative layout inside a constraint-layout root, so callers can drive them
 * directly. No view is bound to an expression: executeBindings only clears the dirty bits, and
 * onFieldChange reacts to nothing. The presenter given through setModel or setVariable is only
 * stored. bind creates an instance only for a root that carries this layout's tag.
 */
package unnamed;

import android.databinding.ViewDataBinding;

import com.fendevex.shindan.R;

public class ActivitySilentAuthenticationBinding extends android.databinding.ViewDataBinding
{
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;
    public final com.airbnb.lottie.LottieAnimationView lottieLogo;
    public final com.airbnb.lottie.LottieAnimationView lottieFallbackLogo;
    public final android.widget.ImageView imageLogo;
    public final android.widget.ImageView imageFallbackLogo;
    public final android.widget.RelativeLayout relativeLayout;
    public final android.support.constraint.ConstraintLayout rootLayout;
    private LoginPresenter2 model;
    private long dirtyFlags;

    public void setModel(LoginPresenter2 loginPresenter2)
    {
        // Sets no dirty bit and requests no rebind, since no view reads the model.
        this.model = loginPresenter2;
    }

    static
    {
        includedLayouts = null;
        // Views found by resource id instead of binding tag, each mapped to its slot in the
        // bindings array; slot 0 is the root.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.relativeLayout, 1);
        viewIdMap.put(R.id.animation_view_in, 2);
        viewIdMap.put(R.id.animation_view_in_low_lvl, 3);
        viewIdMap.put(R.id.celle_image_low_lvl, 4);
        viewIdMap.put(R.id.celle_image, 5);
    }

    public ActivitySilentAuthenticationBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root)
    {
        // 0 observable local fields, which fits onFieldChange returning false for everything.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.lottieLogo = (com.airbnb.lottie.LottieAnimationView) bindings[2];
        this.lottieFallbackLogo = (com.airbnb.lottie.LottieAnimationView) bindings[3];
        this.imageLogo = (android.widget.ImageView) bindings[5];
        this.imageFallbackLogo = (android.widget.ImageView) bindings[4];
        this.relativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll()
    {
        synchronized (this)
        {
            // The single bit 0x2 only makes hasPendingBindings report true until the next
            // executeBindings clears it.
            this.dirtyFlags = 0x2;
        }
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
        return false;
    }

    public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // variable id of the generated BR class
        switch (variableId)
        {
            case 33:
                setModel((LoginPresenter2) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // Taking and clearing the bits is the whole pass; no view is written.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivitySilentAuthenticationBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent)
    {
        // Any other tag, or none, leads to the exception below.
        if ("layout/activity_silent_authentication_0".equals(view.getTag()))
        {
            return new ActivitySilentAuthenticationBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                "view tag isn't correct on view:" + view.getTag());
    }
}
