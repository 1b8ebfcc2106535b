package cmc.com.ensoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cmc.com.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsDrawTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachProgressPhoneFillsToItsOwnProgress() {
        ProgressPhone half = new ProgressPhone(context);
        ProgressPhone quarter = new ProgressPhone(context);
        // the first pass renders before the progress is set up
        measure(half, 80, 160);
        measure(half, 80, 160);
        half.setProgress(50, 100);
        measure(quarter, 80, 160);
        measure(quarter, 80, 160);
        quarter.setProgress(25, 100);
        measure(half, 80, 160);
        measure(quarter, 80, 160);

        // the screen spans y 16..141: the fill rises from its bottom
        assertEquals(0, Color.alpha(pixel(half, 40, 70)));
        assertTrue(Color.green(pixel(half, 40, 100)) > 150);
        assertEquals(0, Color.alpha(pixel(quarter, 40, 100)));
        assertTrue(Color.green(pixel(quarter, 40, 135)) > 150);
    }

    @Test
    public void progressPhoneTakesAnExactWidthUnderAnUnboundedHeight() {
        ProgressPhone phone = new ProgressPhone(context);
        // as inside a vertical scroll view
        phone.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(80, phone.getMeasuredWidth());
        assertEquals(160, phone.getMeasuredHeight());
    }

    @Test
    public void ringButtonShowsItsStateColours() {
        CustomRingThreeLayersButtonSmall button = new CustomRingThreeLayersButtonSmall(context,
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.inner_ring_three_layer_color, "#FF0000")
                        .addAttribute(R.attr.inner_ring_three_layer_color_click, "#00FF00")
                        .addAttribute(R.attr.inner_ring_three_layer_color_disable, "#0000FF")
                        .build());
        measure(button, 200, 200);
        int normal = pixel(button, 100, 100);
        button.setPressed(true);
        measure(button, 200, 200);
        int pressed = pixel(button, 100, 100);
        button.setPressed(false);
        button.setEnabled(false);
        measure(button, 200, 200);

        assertEquals(Color.RED, normal);
        assertEquals(Color.GREEN, pressed);
        assertEquals(Color.BLUE, pixel(button, 100, 100));
    }

    @Test
    public void ellipticTextButtonShowsPressAndDisabledColours() {
        // clickable like an image button under the app's AppCompat theme
        CustomElipticFourLayersTextButtonNoGradient button = new CustomElipticFourLayersTextButtonNoGradient(context,
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.inner_eliptic_first_layer_color, "#FF0000")
                        .addAttribute(android.R.attr.text, "Go")
                        .build());
        button.setInnerColorClick(Color.GREEN);
        button.setInnerColorDisable(Color.BLUE);
        button.setInnerColor(Color.RED);
        measure(button, 400, 100);
        button.setClickable(true);
        int normal = pixel(button, 100, 25);
        button.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 200, 50, 0));
        int pressed = pixel(button, 100, 25);
        button.setClickable(false);

        assertEquals(Color.RED, normal);
        assertEquals(Color.GREEN, pressed);
        assertEquals(Color.BLUE, pixel(button, 100, 25));
    }

    @Test
    public void openSansLightTextLoadsItsFontAsset() {
        views.OpenSansLightTextView view = new views.OpenSansLightTextView(context);

        assertNotEquals(Typeface.DEFAULT, view.getTypeface());
    }

    private static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
