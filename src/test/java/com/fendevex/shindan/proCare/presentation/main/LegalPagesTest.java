package com.fendevex.shindan.proCare.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import com.fendevex.shindan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    @Test
    public void theEulaPageShowsItsAssetAndCloses() {
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();

        assertEquals(eula.getString(R.string.eula_title), ((TextView) eula.findViewById(R.id.web_view_title)).getText().toString());
        assertEquals("file:///android_asset/EULA.html", shadowOf((WebView) eula.findViewById(R.id.eula_webview)).getLastLoadedUrl());
        eula.findViewById(R.id.button).performClick();
        assertTrue(eula.isFinishing());
    }
}
