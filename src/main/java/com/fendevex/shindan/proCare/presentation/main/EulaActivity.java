/*
 * Shows the license agreement as a bundled HTML page in a transparent WebView on the shared
 * web-view screen, with a progress bar visible while the page loads. The back key is ignored, so
 * the close button is the only way out.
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

public class EulaActivity extends BaseActivity {
    @BindView(R.id.eula_webview)
    WebView m_eulaView;

    @BindView(R.id.progressBar)
    ProgressBar mPbar;

    @BindView(R.id.web_view_title)
    TextView mTitle;

    public static void start(Context context ) {
        context.startActivity(new Intent(context, EulaActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_webview );
        // Views are bound here, before any of them is used below.
        setUnbinder(ButterKnife.bind(this));

        mTitle.setText( R.string.eula_title );

        m_eulaView.setVerticalScrollBarEnabled(true);
        m_eulaView.setBackgroundColor( Color.TRANSPARENT );
        // The client only toggles the progress bar: visible when a page starts, gone when it
        // finishes.
        m_eulaView.setWebViewClient( new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPbar.setVisibility( View.VISIBLE );
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPbar.setVisibility( View.GONE );
            }
        } );
        m_eulaView.loadUrl( "file:///android_asset/EULA.html" );
    }

    /**
     * Declared without an id; the binding class attaches it to the R.id.button view.
     */
    @OnClick
    void cancelButton( View v )
    {
        finish();
    }

    /**
     * Left empty so the back key does not finish this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Nothing extra happens on this screen when an error is shown.
     */
    @Override
    protected void onErrorShown() {
    }
}
