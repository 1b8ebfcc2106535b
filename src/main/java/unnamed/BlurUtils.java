package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurred snapshot of a view: drawn at an eighth of its size and scaled back up with filtering.
 */
public class BlurUtils {
    private static final int SCALE = 8;

    public static Bitmap blur(View view, Context context) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap small = Bitmap.createBitmap(Math.max(1, width / SCALE), Math.max(1, height / SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(small.getWidth() / (float) width, small.getHeight() / (float) height);
        view.draw(canvas);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
