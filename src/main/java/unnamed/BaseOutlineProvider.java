package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that only gives an outline: it draws nothing, and its subclasses shape the outline
 * from {@link #bounds}.
 */
abstract class BaseOutlineProvider extends Drawable {

    /**
     * Reused for the drawable's bounds on each outline request.
     */
    final Rect bounds = new Rect();

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
