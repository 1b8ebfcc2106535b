package com.fendevex.shindan.proCare.presentation.pairingloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogId;
import unnamed.PairingLoadingScreen;
import unnamed.Payload;

@RunWith(RobolectricTestRunner.class)
public class PairingLoadingFragmentTest {

    @Test
    public void theScreenShowsItsTextsAndTellsTheWorkflow() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        PairingLoadingScreen model = ScreenTestSupport.model(new PairingLoadingScreen(),
                "{\"ScreenID\":\"PairingLoading\",\"Title\":{\"Text\":\"Pairing\"},"
                        + "\"Texts\":[{\"ID\":\"subtitle\",\"Text\":\"Keep both phones close\"}]}");
        ScreenTestSupport.Main main = support.showInMain(DialogId.PAIRING_LOADING_SCREEN_ID, model);

        Fragment fragment = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof PairingLoadingFragment);
        assertTrue(ScreenTestSupport.shows(fragment.getView(), "Pairing"));
        assertTrue(ScreenTestSupport.shows(fragment.getView(), "Keep both phones close"));
        assertEquals(Payload.EventSource.EMPTY, support.sent.get(0).source);
    }
}
