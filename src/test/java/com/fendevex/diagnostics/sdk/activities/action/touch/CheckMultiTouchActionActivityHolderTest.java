package com.fendevex.diagnostics.sdk.activities.action.touch;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Multi-touch on a two-finger screen: both fingers on their circles, then dragged into the target. */
@RunWith(RobolectricTestRunner.class)
public class CheckMultiTouchActionActivityHolderTest {

    private static MotionEvent event(int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersDraggedIntoTheTargetSucceed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        ScreenRun run = ScreenRun.start(6300, ActionFlags.EMPTY);
        FrameLayout frame = run.screen(CheckMultiTouchActionActivityHolder.class).findViewById(R.id.motion_frame);
        View view = frame.getChildAt(0);
        int w = frame.getWidth();
        int h = frame.getHeight();
        float unit = w / 4.5f;
        float[] first = {w / 10 + unit / 2, h - unit * 0.65f - h / 9};
        float[] second = {w - w / 10 - unit / 2, h / 5.5f};
        Canvas canvas = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));

        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, first));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first, second));
        view.draw(canvas);
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{w / 2f - 5, h / 2f}, new float[]{w / 2f + 5, h / 2f}));
        view.draw(canvas);

        JSONObject json = run.result().getJSONObject("checkMultiTouch");
        assertEquals("true", json.getString("MultiTouchSucceeded"));
        assertEquals("false", json.getString("timedOut"));
    }

    @Test
    public void fingersNotBroughtInInTimeReportTheTimeout() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        ScreenRun run = ScreenRun.start(6300, ActionFlags.EMPTY, "0", "300");
        run.screen(CheckMultiTouchActionActivityHolder.class);

        JSONObject json = run.result().getJSONObject("checkMultiTouch");
        assertEquals("false", json.getString("MultiTouchSucceeded"));
        assertEquals("true", json.getString("timedOut"));
    }

    @Test
    public void aScreenWithoutMultiTouchIsNotSupported() throws Exception {
        assertEquals("multi_touch_not_supported", ScreenRun.start(6300, ActionFlags.EMPTY).error());
    }

    @Test
    public void theViewBuiltWithoutSettingsLaysOutAndDraws() {
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new CheckMultiTouchView(RuntimeEnvironment.getApplication(), 2, null);
        frame.addView(view);
        frame.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 1080, 1920);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));

        assertEquals(1080, view.getWidth());
    }
}
