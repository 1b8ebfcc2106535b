/*
 * Shows the privacy policy as a bundled HTML page in a transparent WebView on the shared web-view
 * screen, with a progress bar visible while the page loads. The back key does nothing here, so
 * only the close button leaves.
 */
package com.fendevex.shindan.proCare.presentation.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.eula_webview)
    WebView mEulaView;

    @BindView(R.id.progressBar)
    ProgressBar mPbar;

    @BindView(R.id.web_view_title)
    TextView mTitle;

    public static void start(Context context ) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_webview );
        // Binding happens before the title and WebView are used below.
        setUnbinder(ButterKnife.bind(this));

        mTitle.setText( R.string.policy_title );

        mEulaView.setVerticalScrollBarEnabled(true);
        mEulaView.setBackgroundColor( Color.TRANSPARENT );
        // The client only toggles the progress bar: visible while a page starts loading, gone once
        // it finishes.
        mEulaView.setWebViewClient( new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPbar.setVisibility( View.VISIBLE );
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPbar.setVisibility( View.GONE );
            }
        } );
        mEulaView.loadUrl( "file:///android_asset/Privacy_Policy.html" );
    }

    /**
     * No id is given here; the binding class attaches it to the R.id.button view.
     */
    @OnClick
    void cancelButton( View v )
    {
        finish();
    }

    /**
     * Kept empty so the back key does not close the policy screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * No extra action is taken here when an error is shown.
     */
    @Override
    protected void onErrorShown() {
    }
}
