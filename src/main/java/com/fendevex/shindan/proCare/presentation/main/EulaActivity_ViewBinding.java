/*
 * Binds the license screen's progress bar, WebView and title to the activity's fields and wires
 * the R.id.button view to cancelButton. unbind clears those fields, removes the click listener and
 * may run only once.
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

public class EulaActivity_ViewBinding implements Unbinder {
  private EulaActivity target;

  private View cancelButtonView;

  @UiThread
  public EulaActivity_ViewBinding(final EulaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.mPbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mPbar'", ProgressBar.class);
    target.m_eulaView = Utils.findRequiredViewAsType(source, R.id.eula_webview, "field 'm_eulaView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.web_view_title, "field 'mTitle'", TextView.class);
    View view;
    // Only a listener is attached to this view, so it is kept here rather than in a field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.button, "method 'cancelButton'");
    cancelButtonView = view;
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
    EulaActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbar = null;
    target.m_eulaView = null;
    target.mTitle = null;

    // Detaching the listener stops the view from holding the activity through it.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
