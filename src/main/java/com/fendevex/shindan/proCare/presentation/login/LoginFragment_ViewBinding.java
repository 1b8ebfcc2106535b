/*
 * Connects the login fragment's fields and callbacks to the views of its layout and disconnects
 * them again. The constructor finds each required view under source, casts it and stores it in the
 * fragment. It also attaches click, focus and text listeners that forward to fragment methods, and
 * keeps the views that carry them. unbind reverses this and may run only once.
 */
package com.fendevex.shindan.proCare.presentation.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cmc.com.ensoview.CustomElipticFourLayersButtonNoGradient;

import com.airbnb.lottie.LottieAnimationView;
import com.fendevex.shindan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LoginFragment target;

  private View authenticationButtonView;

  private View authCodeView;
  /**
   * Kept so unbind can remove this exact watcher instance, because removal matches the object that
   * was added.
   */
  private TextWatcher authCodeTextWatcher;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the text only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.authentication_button, "field 'mContinueButton' and method 'onAuthenticateClick'");
    target.mContinueButton = Utils.castView(view, R.id.authentication_button, "field 'mContinueButton'", CustomElipticFourLayersButtonNoGradient.class);
    authenticationButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onAuthenticateClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAuthenticateClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_authentication_edit_text, "field 'mAuthCode', method 'onFocusChange', and method 'textChanged'");
    target.mAuthCode = Utils.castView(view, R.id.center_authentication_edit_text, "field 'mAuthCode'", TextInputEditText.class);
    authCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(focused, hasFocus);
      }
    });
    // Only onTextChanged forwards, passing the whole current text; the other two callbacks do
    // nothing. The view is held as a plain View, so it is cast to TextView to attach the watcher.
    authCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.textChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(authCodeTextWatcher);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.bottom_agreement_text_view, "field 'agreement'", TextView.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.authentication_button_text_view, "field 'buttonText'", TextView.class);
    target.animViewIn = Utils.findRequiredViewAsType(source, R.id.animation_view_in, "field 'animViewIn'", LottieAnimationView.class);
    target.animViewOut = Utils.findRequiredViewAsType(source, R.id.animation_view_out, "field 'animViewOut'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // The first call nulls target, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueButton = null;
    target.mAuthCode = null;
    target.agreement = null;
    target.buttonText = null;
    target.animViewIn = null;
    target.animViewOut = null;

    // Listeners are removed from the kept views so those views no longer reference the fragment.
    authenticationButtonView.setOnClickListener(null);
    authenticationButtonView = null;
    authCodeView.setOnFocusChangeListener(null);
    ((TextView) authCodeView).removeTextChangedListener(authCodeTextWatcher);
    authCodeTextWatcher = null;
    authCodeView = null;
  }
}
