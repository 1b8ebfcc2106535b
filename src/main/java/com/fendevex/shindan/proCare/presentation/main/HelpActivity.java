/*
 * Shows the help text as a bundled HTML page in a transparent WebView on the shared web-view
 * screen, with a progress bar visible while the page loads. The back key is ignored, so the close
 * button is the only way to leave.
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

public class HelpActivity extends BaseActivity {
    @BindView(R.id.eula_webview)
    WebView mEulaView;

    @BindView(R.id.progressBar)
    ProgressBar mPbar;

    @BindView(R.id.web_view_title)
    TextView mTitle;

    public static void start(Context context ) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.screen_webview );
        // Views must be bound before the title and WebView are touched below.
        setUnbinder(ButterKnife.bind(this));
        // The title is made visible explicitly before its text is set.
        mTitle.setVisibility( View.VISIBLE );
        mTitle.setText( R.string.help_title );

        mEulaView.setVerticalScrollBarEnabled(true);
        mEulaView.setBackgroundColor( Color.TRANSPARENT );
        // The client only toggles the progress bar: shown when loading starts, hidden when it
        // ends.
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
        mEulaView.loadUrl( "file:///android_asset/help.html" );
    }

    /**
     * Has no id of its own; the binding class wires it to the R.id.button view.
     */
    @OnClick
    void cancelButton( View v )
    {
        finish();
    }

    /**
     * Empty so the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onErrorShown() {
    }
}
