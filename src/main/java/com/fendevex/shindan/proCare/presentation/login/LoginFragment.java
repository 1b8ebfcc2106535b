/*
 * Authentication screen where the user enters an access code. The code input starts disabled while
 * an intro Lottie animation plays; below API 18 a separate low-level animation plays instead. When
 * the animation ends, blurBackground captures a blurred bitmap of the root layout into a static
 * cache and enables the input. Typing at least four characters makes the continue button
 * clickable. Submitting hides the keyboard and, once the ready flag is set and the blur is cached,
 * sends the code to the presenter. A global layout listener hides the footer and help button while
 * the keyboard takes more than a third of the first measured height. Presenter callbacks drive the
 * outro animation, the blurred overlay and navigation to help.
 */
package com.fendevex.shindan.proCare.presentation.login;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cmc.com.ensoview.CustomElipticFourLayersButtonNoGradient;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseFragment;
import com.fendevex.shindan.proCare.presentation.main.EulaActivity;
import com.fendevex.shindan.proCare.presentation.main.HelpActivity;
import com.fendevex.shindan.proCare.presentation.main.PrivacyPolicyActivity;

import javax.inject.Inject;

import unnamed.BlurUtils;
import unnamed.LoginBinding;
import unnamed.LoginPresenter;
import unnamed.LoginView2;

public class LoginFragment extends BaseFragment implements LoginView2 {


    @Inject
    public LoginPresenter<LoginView2> presenter;
    @BindView(R.id.animation_view_in)
    LottieAnimationView animViewIn;
    @BindView(R.id.animation_view_out)
    LottieAnimationView animViewOut;
    @BindView(R.id.center_authentication_edit_text)
    TextInputEditText mAuthCode;
    @BindView(R.id.bottom_agreement_text_view)
    TextView agreement;
    @BindView(R.id.authentication_button)
    CustomElipticFourLayersButtonNoGradient mContinueButton;
    @BindView(R.id.authentication_button_text_view)
    TextView buttonText;
    /**
     * The first layout pass records the full height as the reference; later passes compare against
     * it.
     */
    boolean firstLayout = true;
    private int initialHeight = 0;
    private int keyboardOffset;
    private ConstraintLayout rootLayout;
    /**
     * Static, so a blur captured once is shared by later instances of this fragment. It also gates
     * submission in onAuthenticateClick.
     */
    private static Bitmap blurredBackground;
    ImageView backgroundImage;
    LoginBinding binding;
    /**
     * For example, if initialHeight is 1800 and the keyboard shrinks the layout to 1100, the
     * offset is 700, which is above 600 (a third of the height), so the footer and help button are
     * hidden. With the keyboard closed the offset is 0 and they are shown. The integer division
     * rounds the third down.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // The height from this first pass becomes the keyboard-free reference. The code input
            // is still disabled when the view is first laid out.
            if (firstLayout) {
                initialHeight = binding.mainLayout.getHeight();
                firstLayout = false;
            }

            // the layout shrinks while the soft keyboard is shown
            keyboardOffset = initialHeight - binding.mainLayout.getHeight();

            if (keyboardOffset > initialHeight / 3) {
                setButtonsVisible(false);
            } else {
                setButtonsVisible(true);
            }
        }

    };


    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.screen_authentication, container, false);
        // Injection fills presenter, so it has to run before attachView.
        getComponent().inject(this);
        View view = binding.getRoot();
        presenter.attachView(this);

        // Register with ButterKnife
        setUnbinder(ButterKnife.bind(this, view));


        setupAgreementText();

        backgroundImage = binding.blurImage;

        // The button and the input start disabled. blurBackground enables the input after the
        // intro animation ends, and textChanged makes the button clickable.
        binding.continueButton.setClickable(false);

        binding.authCodeInput.setEnabled(false);
        binding.scrollView.setEnableScrolling(false);

        rootLayout = binding.mainLayout;


        binding.mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        setupEditorActions();

        // Either intro animation ends by calling blurBackground(false), which enables the input.
        if (Build.VERSION.SDK_INT >= 18) {
            playLoadingAnimation();
        } else {
            playSplashAnimation();
        }

        return view;
    }

    private void playSplashAnimation() {
        binding.animationViewInLowLvl.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                blurBackground(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        binding.animationViewInLowLvl.playAnimation();
    }

    /**
     * On DONE with fewer than four characters, returns true, which consumes the action so nothing
     * is submitted. With four or more characters, it takes the same path as the button and returns
     * false, so the editor's default DONE handling also runs.
     */
    void setupEditorActions() {
        binding.authCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (textView.getText().length() < 4) {
                        return true;
                    }

                    onAuthenticateClick(textView);

                    return false;
                }
                return false;
            }
        });
    }

    public void playLoadingAnimation() {

        binding.animationViewIn.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                blurBackground(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        binding.animationViewIn.playAnimation();
    }

    /**
     * Always hides the keyboard first. If ready is set and the blur is cached, it submits the code
     * with the main layout and clears ready, so repeat taps only hide the keyboard. If ready is
     * set but no blur exists, it schedules a blur capture 200 ms later and does not submit, so
     * another tap is needed.
     */
    @OnClick
    void onAuthenticateClick(View view) {

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.authCodeInput.getWindowToken(), 0);

        if (ready) {

            if (blurredBackground != null) {
                presenter.submitAuthCode(mAuthCode.getText().toString(), binding.mainLayout);
                ready = false;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blurBackground(true);
                    }
                }, 200);
            }

        }
    }

    /**
     * Shows the cached blur as an overlay: restores full opacity if the image was fully
     * transparent, then raises its elevation to 1000 so it draws above its siblings. Does nothing
     * while no blur is cached.
     */
    @Override
    public void showLoading2() {

        if (blurredBackground != null) {//Blur background exists, we can start animation

            ConstraintLayout rootLayout = this.rootLayout;
            if (backgroundImage.getAlpha() == 0.0)
                backgroundImage.setAlpha(1);

            backgroundImage.setImageBitmap(blurredBackground);

            ViewCompat.setTranslationZ(backgroundImage, 1000);

        }
    }

    void setButtonsVisible(boolean visible) {

        if (visible) {
            binding.footerView.setVisibility(View.VISIBLE);
            binding.helpButton.setVisibility(View.VISIBLE);
        } else {
            binding.footerView.setVisibility(View.GONE);
            binding.helpButton.setVisibility(View.GONE);
        }

    }

    /**
     * Forces the keyboard open for the code input when a bound view gains focus, and hides it when
     * focus is lost.
     */
    @OnFocusChange
    void onFocusChange(View view, boolean hasFocus) {

        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.authCodeInput, InputMethodManager.SHOW_FORCED);
        } else {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.authCodeInput.getWindowToken(), 0);
        }
    }

    /**
     * For example, "abc" leaves the button unclickable with the disabled text colour, and "abcd"
     * enables it with the call-to-action colour.
     */
    @OnTextChanged
    void textChanged(CharSequence s) {

        if (s.length() >= 4) {
            mContinueButton.setClickable(true);
            buttonText.setTextColor(ContextCompat.getColor(getContext(), R.color.Text_OnCTA));

        } else {
            mContinueButton.setClickable(false);
            buttonText.setTextColor(ContextCompat.getColor(getContext(), R.color.Text_disable));

        }
    }

    @Override
    public void onDestroyView() {

        presenter.detachView();

        super.onDestroyView();
    }




    @Override
    public boolean isBlurDisabled() {
        return true;
    }

    /**
     * Swaps the intro view for the outro view and plays it. When the outro ends, an event is
     * emitted on eventSubject for its subscribers.
     */
    @Override
    public void onViewReady() {
        animViewOut.setVisibility(View.VISIBLE);
        animViewIn.setVisibility(View.INVISIBLE);

        animViewOut.playAnimation();
        animViewOut.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                eventSubject.onNext(new Object());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    @Override
    public void showFailure(String text) {
        super.showFailure(text);
    }

    @Override
    public void setSize(int size, int textId) {
        String text = getString(textId);

        if (!TextUtils.isEmpty(text)) {
            showMessageAt(size, text);
        }
    }

    /**
     * Keeps the link styling that URLSpan applies in updateDrawState but turns off the underline.
     * Its URL is null.
     */
    @SuppressLint("ParcelCreator")
    class URLSpanNoUnderline extends URLSpan {
        protected URLSpanNoUnderline() {
            super((String) null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Formats the agreement text with the localized policy and EULA names inserted, then makes
     * each name a clickable span. Each span starts at the first occurrence of its name in the
     * formatted text.
     */
    private void setupAgreementText() {

        Resources r = getResources();
        String policy = r.getString(R.string.policy);
        String eula = r.getString(R.string.eula);
        String agreementPrefix = r.getString(R.string.agreement, policy, eula);

        SpannableString span = new SpannableString(agreementPrefix);

        int policyIdx = agreementPrefix.indexOf(policy);
        span.setSpan(new LegalLinkSpan(getBaseActivity(), r, policy), policyIdx, policyIdx + policy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int eulaIdx = agreementPrefix.indexOf(eula);
        span.setSpan(new LegalLinkSpan(getBaseActivity(), r, eula), eulaIdx, eulaIdx + eula.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreement.setText(span);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // would not react.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // The help button goes to presenter.onCancelled; HelpActivity itself is opened from
        // hideLoading.
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelled();
            }
        });

    }

    /**
     * When the presenter calls hideLoading, this screen opens HelpActivity.
     */
    @Override
    public void hideLoading() {
        getContext().startActivity(new Intent(getContext(), HelpActivity.class));
    }

    /**
     * The first call sizes the overlay to the root layout, tags it, and stores a blur of the root
     * layout in the static cache. Later calls reuse that cache. Every call enables the code input.
     */
    private void blurBackground(boolean isButton) {
        if (blurredBackground == null) {
            backgroundImage.getLayoutParams().height = rootLayout.getHeight();
            backgroundImage.getLayoutParams().width = rootLayout.getWidth();
            backgroundImage.setTag("blur_tag_alpha");
            blurredBackground = BlurUtils.blur(rootLayout, getContext());

        }
        binding.authCodeInput.setEnabled(true);
    }

    /**
     * Opens the privacy policy or the EULA, depending on which localized name the span was built
     * with. The comparison ignores case, and text that matches neither does nothing when tapped.
     */
    class LegalLinkSpan extends ClickableSpan {
        String policyText;
        String eulaText;
        Context context;
        Resources resources;
        String linkText;

        LegalLinkSpan(Context context, Resources resources, String text) {
            this.context = context;
            this.resources = resources;
            this.linkText = text;

            policyText = resources.getString(R.string.policy);
            eulaText = resources.getString(R.string.eula);
        }

        @Override
        public void onClick(View widget) {
            if (linkText.equalsIgnoreCase(policyText)) {
                PrivacyPolicyActivity.start(context);
            } else if (linkText.equalsIgnoreCase(eulaText)) {
                EulaActivity.start(context);
            }

        }
    }

}
