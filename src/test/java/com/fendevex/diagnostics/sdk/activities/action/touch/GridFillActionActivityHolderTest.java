package com.fendevex.diagnostics.sdk.activities.action.touch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GridFillResults;
import unnamed.ScreenResults;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The touch grid: swiping over every cell reports filled; the timeout reports not filled. */
@RunWith(RobolectricTestRunner.class)
public class GridFillActionActivityHolderTest {

    @Rule
    public final ScreenResults<GridFillResults> recorder = new ScreenResults<>(GridFillResults.class);

    @Before
    public void initSdk() {
        DiagnosticsSDK.init(RuntimeEnvironment.getApplication(), false);
    }

    private GridFillActionActivityHolder open(int timeout) throws Exception {
        ActionInputsWithTimeout inputs = new ActionInputsWithTimeout();
        inputs.timeout = timeout;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridFillActionActivityHolder.class)
                .putExtra("ActionInputsWithTimeout", inputs);
        return Robolectric.buildActivity(GridFillActionActivityHolder.class, intent).setup().get();
    }

    @Test
    public void everyCellTouchedReportsFilled() throws Exception {
        GridFillActionActivityHolder holder = open(60000);
        GridFillView grid = (GridFillView) ((ViewGroup) holder.findViewById(android.R.id.content)).getChildAt(0);
        grid.layout(0, 0, 480, 480);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888));
        long now = SystemClock.uptimeMillis();

        for (int y = 24; y < 480; y += 48) {
            for (int x = 24; x < 480; x += 48) {
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
                if (x < 456 || y < 456) {
                    grid.draw(canvas);
                    assertNull(recorder.received);
                }
            }
        }
        grid.draw(canvas);

        assertTrue(recorder.received.filled);
        assertTrue(holder.isFinishing());
    }

    @Test
    public void timeoutReportsNotFilled() throws Exception {
        GridFillActionActivityHolder holder = open(1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(recorder.received.filled);
        assertTrue(holder.isFinishing());
    }
}
