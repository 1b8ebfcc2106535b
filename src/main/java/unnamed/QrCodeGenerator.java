/*
 * Renders text as a QR code bitmap with high error correction, either directly on a worker thread
 * or asynchronously into an ImageView. loadQrAsync builds the bitmap with encodeQr on a new thread
 * and posts it back through a Handler bound to the calling thread, because encodeQr refuses to run
 * on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeGenerator {
    public static int defaultMargin = 0;
    /**
     * Passing -1 as the margin leaves out the MARGIN hint, so ZXing applies its own default quiet
     * zone.
     */
    public static int unsetMargin = -1;

    public static void loadQrAsync(final ImageView imageView, final String content, final int width, final int height, final int margin, final int foregroundColor, final int backgroundColor) {
        final Bitmap[] bitmaps = new Bitmap[1];
        // The no-argument Handler binds to the calling thread's Looper, so loadQrAsync must be
        // called from a thread that has one, normally the UI thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmaps[0] = encodeQr(content, 400, 400, 1, foregroundColor, backgroundColor);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmaps[0]);
                        }
                    });
                } catch (WriterException e) {
                    // When encoding fails, the stack trace is printed and the ImageView keeps its
                    // current image.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static Bitmap encodeQr(@NonNull String content, int width, int height, final int margin, final int foreground, final int background) throws WriterException, IllegalStateException {
        // The thread name check lets tests call this on the main looper from a thread named
        // "test_unique_thread".
        if (Looper.myLooper() == Looper.getMainLooper() && !"test_unique_thread".equals(Thread.currentThread().getName())) {
            throw new IllegalStateException("Should not be invoked from the UI thread");
        }

        Map hints = null;
        if (margin != unsetMargin) {
            hints = new EnumMap(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, margin);
        }

        if (hints == null) {
            hints = new EnumMap(EncodeHintType.class);
        }
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        MultiFormatWriter encoder = new MultiFormatWriter();
        BitMatrix matrix = encoder.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The matrix size can differ from the requested size, so the bitmap is built from the
        // matrix dimensions.
        width = matrix.getWidth();
        height = matrix.getHeight();
        int total = width * height;
        int[] pixels = new int[total];
        int pixel;

        for (int y = 0, yOffset; y < height; y++) {
            yOffset = y * width;
            for (int x = 0; x < width; x++) {
                pixel = matrix.get(x, y)
                        ? foreground : background;
                // Pixels are stored row by row: with width 25, module (3, 2) lands at index 2 * 25
                // + 3 = 53.
                pixels[yOffset + x] = pixel;
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;

    }

}
