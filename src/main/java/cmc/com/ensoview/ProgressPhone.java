/*
 * Draws a phone image over a colored rectangle whose top edge moves to show progress as a fill
 * level. Each measure pass sizes the view and builds a two-layer LayerDrawable, with the fill
 * under the phone. It insets the fill layer, renders the result into a cached bitmap, and onDraw
 * paints that bitmap. Progress is stored as the fill's top inset in dp. The first measure
 * calibrates it to the view's height so that zero percent shows no fill. After that, setProgress
 * shrinks the inset toward 16dp and requests layout so the bitmap is rebuilt.
 */
package cmc.com.ensoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import cmc.com.library.R;

import java.util.Timer;

public class ProgressPhone extends View {

    /**
     * progress is the fill layer's top inset in dp, and a larger value means less fill. Each
     * ProgressPhone keeps its own progress, and initProgress adjusts it once per instance.
     */
    private float progress = 16;
    /**
     * Smallest top inset in dp, reached at full progress; static, so it is shared by all
     * instances, as are the insets and default sizes below.
     */
    private static float minProgress = 16;
    private static float bottomInset = 19;
    private static float leftInset = 5;
    private static float rightInset = 5;
    private static int baseWidth = 160;
    private static int baseHeight = 80;
    private boolean initialized = true;
    /**
     * The empty-fill inset fixed by initProgress; setProgressPercentage always measures from here.
     */
    private float baseProgress;
    /**
     * Span in dp from empty to full, also set once by initProgress.
     */
    private int step;
    private int height;
    private int width;
    private LayerDrawable layerDrawable;
    private Timer timer;
    /**
     * The rendering from the last measure pass; onDraw draws only this.
     */
    private Bitmap bitmap;
    private int fillColor;
    private Drawable[] layers;
    private Handler handler = new Handler();

    public ProgressPhone(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ProgressPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ProgressPhone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);

    }

    public static float pxToDp(float px, Context context) {
        // Divides by densityDpi/160, so 320px at 320dpi gives 160dp; the fraction is kept.
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        loadDrawables();
        readAttributes(context, attrs);

    }

    private void loadDrawables() {
        layers = new Drawable[2];
        // Layer 0 is the fill and must be a GradientDrawable for the cast in applyFillColor; layer
        // 1 is drawn on top of it.
        layers[0] = getResources().getDrawable(R.drawable.simple_rectangel);
        layers[1] = getResources().getDrawable(R.drawable.ic_generic_phone_big);
        // The default size is 160dp tall by 80dp wide, used whenever the parent doesn't impose a
        // size.
        height = dpToPx(baseWidth);
        width = dpToPx(baseHeight);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without XML attributes the fill keeps the drawable's own color until setFillColor is
        // called.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressPhone);
            fillColor = attributes.getColor(R.styleable.ProgressPhone_fill_color, Color.parseColor("#FF000000"));
            applyFillColor();
            attributes.recycle();
        }
    }

    private void applyFillColor() {
        GradientDrawable mGradientDrawable = (GradientDrawable) layers[0];
        mGradientDrawable.setColor(fillColor);
    }

    /**
     * The cached bitmap shows the new color only after the next measure pass, because this method
     * doesn't rebuild it.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        applyFillColor();
    }

    public Bitmap renderToBitmap(LayerDrawable layers, double width, double height) {
        // ARGB_4444 stores 2 bytes per pixel; the double sizes are truncated to whole pixels.
        bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_4444);
        layers.setBounds(0, 0, (int) width, (int) height);
        Canvas canvas = new Canvas(bitmap);
        layers.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int currentWidth = width;
        int currentHeight = height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        double constant_ratio = 0.5;

        if (widthMode == MeasureSpec.EXACTLY) {
            // An exact width from the parent is used as given.
            currentWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // AT_MOST caps the default size, while UNSPECIFIED falls through and keeps the
            // default.
            currentWidth = Math.min(currentWidth, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            currentHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            currentHeight = Math.min(currentHeight, heightSize);
        }

        // Side and bottom insets are scaled by the measured size relative to the default size; the
        // top inset already follows the measured height through progress. The drawable and
        // bitmap are rebuilt only here, so progress setters must call requestLayout for a change
        // to show.
        layerDrawable = buildLayerDrawable(getLayerSizes(), (double) currentWidth / width, (double) currentHeight / height);
        renderToBitmap(layerDrawable, currentWidth, currentHeight);

        setMeasuredDimension(currentWidth, currentHeight);

        // Height is converted to dp to match the units of progress; since this runs after
        // rendering, the calibrated inset appears from the next pass.
        initProgress((int) pxToDp(currentHeight, getContext()));
    }

    // Runs only once: shifts the top inset by the measured height so the fill starts empty
    private void initProgress(int dp) {
        if (initialized) {
            // From the starting value of 16, progress becomes the measured height: a 160dp view
            // gives step 144 and progress 160, so the fill starts empty.
            step = dp - (int)minProgress;
            progress = progress + step;
            baseProgress = progress;
            initialized = false;
        }
    }

    private void setProgressPercentageFromRunnable(int i) {
        // Subtracts from the current progress, so repeated calls accumulate; a result below the
        // minimum clamps to full and stops the timer.
        if (progress - (step * i) >= minProgress) {
            progress = progress - (step * i);
        } else {
            progress = minProgress;
            cancelTimer();
        }
        invalidate();
        // requestLayout triggers onMeasure, which rebuilds the bitmap; invalidate alone would
        // redraw the old one.
        requestLayout();
    }

    private void setProgressPercentage(float progressPercentage) {
        // Computed from baseProgress, so calls don't accumulate: with base 160 and step 144, 0.5
        // gives 88dp and 1.0 gives exactly 16, which is full.
        if (baseProgress - (step * progressPercentage) >= minProgress) {
            progress = baseProgress - (step * progressPercentage);
        } else {
            progress = minProgress;
            cancelTimer();
        }
        invalidate();
        requestLayout();
    }

    public void setProgress(int progressValuePercentage, int maxValue) {
        // Float division means a maxValue of 0 doesn't throw: 0/0 gives NaN, which fails the
        // comparison below and clamps to full.
        float progressPercentage = (float) progressValuePercentage / (float) maxValue;
        setProgressPercentage(progressPercentage);
    }

    //----------------CLEAN UP------------------------------
    private void cancelTimer() {
        // A null timer is skipped; purge removes cancelled tasks from its queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    //----------------LAYER LOGIC------------------------------
    private LayerDrawable buildLayerDrawable(int[] sizes, double widthScale, double heightScale) {
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Only the fill is inset: the sides and bottom scale with the measured size, while the top
        // is the progress in pixels, so at the default size a 160dp progress leaves no visible
        // fill.
        layerDrawable.setLayerInset(0,
                (int) (sizes[1] * widthScale),
                sizes[2],
                (int) (sizes[3] * widthScale),
                (int) (sizes[4] * heightScale));
        return layerDrawable;
    }

    private int[] getLayerSizes() {
        // Indexes 1 to 4 hold the left, top, right and bottom insets in pixels, in the order
        // buildLayerDrawable reads them.
        return new int[] {dpToPx(0), dpToPx(leftInset), dpToPx(progress), dpToPx(rightInset), dpToPx(bottomInset)};
    }

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // applyDimension multiplies by the display density, and the cast truncates, so 2.5dp at
        // density 1 gives 2px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // Depends on the bitmap built in onMeasure, so a measure pass must come before drawing.
        canvas.drawBitmap(bitmap, 0 , 0, paint);
        super.onDraw(canvas);
    }
}
