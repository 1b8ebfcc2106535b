package com.fendevex.shindan.proCare.presentation.splash;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fendevex.shindan.R;
import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogId;

@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {

    @Test
    public void theSplashShowsItsAnimationUnderTheBrandsBackgroundColour() {
        ScreenTestSupport support = new ScreenTestSupport();
        ScreenTestSupport.Main main = support.showInMain(DialogId.SPLASH_SCREEN_ID, null);

        SplashFragment splash = (SplashFragment) main.getSupportFragmentManager().findFragmentByTag("SplashFragment");
        assertEquals(View.VISIBLE, splash.getView().findViewById(R.id.animation_view_in).getVisibility());
        assertEquals(0xFFF4F6F8, main.getWindow().getStatusBarColor());
    }
}
