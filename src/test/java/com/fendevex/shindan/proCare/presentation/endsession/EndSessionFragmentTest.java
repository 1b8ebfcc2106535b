package com.fendevex.shindan.proCare.presentation.endsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogId;
import unnamed.EndSessionData;
import unnamed.Payload;

@RunWith(RobolectricTestRunner.class)
public class EndSessionFragmentTest {

    @Test
    public void afterItsAnimationTheButtonEndsTheSession() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        EndSessionData data = ScreenTestSupport.model(new EndSessionData(),
                "{\"ScreenID\":\"EndSession\",\"Title\":{\"Text\":\"Thank you\"},"
                        + "\"Texts\":[{\"ID\":\"subtitle\",\"Text\":\"Your check-up is complete.\"}],"
                        + "\"Buttons\":[{\"ID\":\"close\",\"Text\":\"Close\"}]}");
        ScreenTestSupport.Main main = support.showInMain(DialogId.END_SESSION_SCREEN_ID, data);
        EndSessionFragment fragment = (EndSessionFragment) main.getSupportFragmentManager().findFragmentByTag("EndSessionFragment");
        ScreenTestSupport.waitFor(() -> fragment.binding.textButton.getVisibility() == View.VISIBLE);

        assertEquals("Thank you", fragment.binding.titleText.getText().toString());
        assertEquals("Your check-up is complete.", fragment.binding.subtitleText.getText().toString());
        assertEquals(Payload.EventSource.EMPTY, support.sent.get(0).source);
        fragment.binding.textButton.performClick();
        assertTrue(main.closed);
    }
}
