package com.fendevex.shindan.proCare.presentation.summary.summaryNoPrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendevex.shindan.proCare.presentation.QrDialog;
import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;
import com.fendevex.shindan.proCare.presentation.summary.summaryWithPrice.SummaryWithPriceFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ButtonDefinition;
import unnamed.DialogId;
import unnamed.Payload;

@RunWith(RobolectricTestRunner.class)
public class SummaryNoPriceFragmentTest {

    @Test
    public void checkAgainIsSentAndTheReportOpensAsAQrCodeOverTheBlurredScreen() throws Exception {
        ScreenTestSupport support = new ScreenTestSupport();
        ScreenTestSupport.Main main = support.showInMain(DialogId.RESULTS_SCREEN_WITH_NO_PRICE_ID,
                SummaryWithPriceFragmentTest.results(DialogId.RESULTS_SCREEN_WITH_NO_PRICE_ID));
        SummaryNoPriceFragment fragment = (SummaryNoPriceFragment) main.getSupportFragmentManager()
                .findFragmentByTag("SummaryNoPriceFragment");

        fragment.binding.actionLabel.performClick();
        Payload<?> sent = support.sent.get(support.sent.size() - 1);
        assertEquals(Payload.EventSource.BUTTON, sent.source);
        assertEquals("CheckAgain", ((ButtonDefinition) sent.data).getAction());

        fragment.binding.enlargeImage.performClick();
        ScreenTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("qr_dialog") != null);
        QrDialog qr = (QrDialog) main.getSupportFragmentManager().findFragmentByTag("qr_dialog");
        assertTrue(qr.getDialog().isShowing());
        qr.dismiss();
        ScreenTestSupport.waitFor(() -> fragment.binding.blurImage.getAlpha() == 0f);

        // Opened again, the report shows over the blurred snapshot taken the first time.
        fragment.binding.enlargeImage.performClick();
        ScreenTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("qr_dialog") != null);
        assertEquals(1f, fragment.binding.blurImage.getAlpha(), 0f);
        assertEquals(255, fragment.binding.blurImage.getImageAlpha());
    }
}
