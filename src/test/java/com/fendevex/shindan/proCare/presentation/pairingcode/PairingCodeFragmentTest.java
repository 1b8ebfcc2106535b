package com.fendevex.shindan.proCare.presentation.pairingcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogId;
import unnamed.PairingCodeScreen;
import unnamed.Payload;

@RunWith(RobolectricTestRunner.class)
public class PairingCodeFragmentTest {

    @Test
    public void theScreenShowsTheCodeUnderTheElasticColourAndTellsTheWorkflow() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        PairingCodeScreen model = ScreenTestSupport.model(new PairingCodeScreen(),
                "{\"ScreenID\":\"PairingCode\",\"Title\":{\"Text\":\"Pair your phones\"},"
                        + "\"Texts\":[{\"ID\":\"code\",\"Text\":\"4711\"},{\"ID\":\"large\",\"Text\":\"Enter it on the new phone\"}]}");
        ScreenTestSupport.Main main = support.showInMain(DialogId.PAIRING_CODE_SCREEN_ID, model);

        PairingCodeFragment fragment = (PairingCodeFragment) main.getSupportFragmentManager().findFragmentByTag("PairingCodeFragment");
        assertEquals("Pair your phones", fragment.binding.titleText.getText().toString());
        assertTrue(ScreenTestSupport.shows(fragment.getView(), "4711"));
        assertEquals(0xFF1B5E9E, main.getWindow().getStatusBarColor());
        assertEquals(1, support.sent.size());
        assertEquals(Payload.EventSource.EMPTY, support.sent.get(0).source);
    }
}
