package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmc.com.ensoview.CustomElipticFourLayersButtonNoGradient;

import com.airbnb.lottie.LottieAnimationView;
import com.welvalor.transfer.application.presentation.CustomScrollView;

/**
 * Views of screen_authentication (every density variant has the same ids), under the names
 * LoginFragment reads; the variant bindings pass them in this order.
 */
public abstract class LoginBinding extends ViewDataBinding {
    public final LottieAnimationView animationViewIn;
    public final LottieAnimationView animationViewInLowLvl;
    public final LottieAnimationView animationViewOut;
    public final CustomElipticFourLayersButtonNoGradient continueButton;
    public final TextView buttonText;
    public final ImageView blurImage;
    public final TextView footerView;
    public final FrameLayout buttonFrame;
    public final TextInputEditText authCodeInput;
    public final TextInputLayout passwordLayout;
    public final Guideline guideline;
    public final ImageView logoImage;
    public final ConstraintLayout mainLayout;
    public final TextView helpButton;
    public final TextView passwordLabel;
    public final CustomScrollView scrollView;
    public final TextView welcomeMessage;
    protected LoginPresenterImpl presenter;

    protected LoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                           LottieAnimationView animationViewIn, LottieAnimationView animationViewInLowLvl,
                           LottieAnimationView animationViewOut, CustomElipticFourLayersButtonNoGradient continueButton,
                           TextView buttonText, ImageView blurImage, TextView footerView, FrameLayout buttonFrame,
                           TextInputEditText authCodeInput, TextInputLayout passwordLayout, Guideline guideline,
                           ImageView logoImage, ConstraintLayout mainLayout, TextView helpButton,
                           TextView passwordLabel, CustomScrollView scrollView, TextView welcomeMessage) {
        super(bindingComponent, root, localFieldCount);
        this.animationViewIn = animationViewIn;
        this.animationViewInLowLvl = animationViewInLowLvl;
        this.animationViewOut = animationViewOut;
        this.continueButton = continueButton;
        this.buttonText = buttonText;
        this.blurImage = blurImage;
        this.footerView = footerView;
        this.buttonFrame = buttonFrame;
        this.authCodeInput = authCodeInput;
        this.passwordLayout = passwordLayout;
        this.guideline = guideline;
        this.logoImage = logoImage;
        this.mainLayout = mainLayout;
        this.helpButton = helpButton;
        this.passwordLabel = passwordLabel;
        this.scrollView = scrollView;
        this.welcomeMessage = welcomeMessage;
    }

    public abstract void setPresenter(LoginPresenterImpl presenter);
}
