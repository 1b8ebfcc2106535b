package com.fendevex.shindan.proCare.presentation.summary.summaryNoPrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendevex.shindan.proCare.presentation.QrDialog;
import com.fendevex.shindan.proCare.presentation.ScreenTestSupport;
import com.fendevex.shindan.proCare.presentation.summary.summaryWithPrice.SummaryWithPriceFragmentTest;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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

        assertEquals("Check again", fragment.binding.primaryText.getText().toString());
        fragment.binding.primaryText.performClick();
        Payload<?> sent = support.sent.get(support.sent.size() - 1);
        assertEquals(Payload.EventSource.BUTTON, sent.source);
        assertEquals("CheckAgain", ((ButtonDefinition) sent.data).getAction());

        fragment.binding.enlargeImage.performClick();
        ScreenTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("qr_dialog") != null);
        QrDialog qr = (QrDialog) main.getSupportFragmentManager().findFragmentByTag("qr_dialog");
        assertTrue(qr.getDialog().isShowing());
        ImageView code = (ImageView) ((ViewGroup) qr.getView()).getChildAt(0);
        ScreenTestSupport.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 400);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("http://127.0.0.1:8090/report/1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        qr.dismiss();
        ScreenTestSupport.waitFor(() -> fragment.binding.blurImage.getAlpha() == 0f);

        // Opened again, the report shows over the blurred snapshot taken the first time.
        fragment.binding.enlargeImage.performClick();
        ScreenTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("qr_dialog") != null);
        assertEquals(1f, fragment.binding.blurImage.getAlpha(), 0f);
        assertEquals(255, fragment.binding.blurImage.getImageAlpha());
    }
}
