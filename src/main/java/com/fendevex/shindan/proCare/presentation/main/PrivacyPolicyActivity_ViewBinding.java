/*
 * Binds the privacy screen's progress bar, WebView and title to the activity's fields and wires
 * the R.id.button view to cancelButton. unbind clears those fields, detaches the click listener
 * and is allowed only once.
 */
package com.fendevex.shindan.proCare.presentation.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fendevex.shindan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  private View cancelButtonView;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id cannot be found or the view has a different type.
    target.mPbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mPbar'", ProgressBar.class);
    target.mEulaView = Utils.findRequiredViewAsType(source, R.id.eula_webview, "field 'mEulaView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.web_view_title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'cancelButton'");
    cancelButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelButton(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // Because the first call nulls target, calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbar = null;
    target.mEulaView = null;
    target.mTitle = null;

    // Clearing the listener removes the view's reference to the activity.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
