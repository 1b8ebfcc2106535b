/*
 * Draws and checks the multi-touch test. First, one placeholder circle per finger (layouts exist
 * for 2, 3 or 5) must each hold a pointer. Then a central target circle appears, and the test
 * succeeds once every finger has been inside it. onTouchEvent keeps activePointers, a map from
 * pointer id to live position, and onDraw drives the stages from that map. onLayout sizes
 * everything from the parent's dimensions through Metrics and PlaceholderLayout and creates the
 * paints, so it has to run before onDraw. Success is reported once to the CompletionListener,
 * after which nothing more is drawn.
 */
package com.fendevex.diagnostics.sdk.activities.action.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.dordefen.bonsai.Bonsai;

import unnamed.CheckMultiTouchResults;
import unnamed.InputSettings;

public class CheckMultiTouchView extends View {
    /* member vars */
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Expected finger count; it sizes the placeholders array and gates how many pointers are
     * tracked.
     */
    private int pointerCount;
    protected float unitSize;
    protected float placeholderRadius;
    private Circle[] placeholders;
    private Paint targetAreaPaint;
    private Paint emptyPlaceholderPaint;
    private Paint containPlaceholderPaint;
    private Paint fillPaint;
    private Circle targetArea;
    /**
     * Set once every placeholder holds a pointer; cleared on any draw where the active count
     * differs from pointerCount.
     */
    private boolean initialStateDone;
    /**
     * Once set, onDraw draws nothing more, so completion is reported only once.
     */
    private boolean testCompleted;
    /**
     * Pointer id mapped to a PointF that ACTION_MOVE updates in place.
     */
    private SparseArray<PointF> activePointers;
    /**
     * Pointers that have been inside the target since the initial state was reached. They are
     * stored by reference, so positions stay live.
     */
    private SparseArray<PointF> targetPointers;
    protected CheckMultiTouchResults results;
    private InputSettings.MultitouchSettings multitouchSettings;
    private CompletionListener listener;
    /**
     * Static and reset by every constructor. It counts pointers currently tracked, going up on a
     * stored down and down on a removed up.
     */
    private static int testedPoints;
    private PlaceholderLayout placeholderLayout;
    private Metrics metrics;
    private Vibrator vibrator;

    public static int getTestedPoints() {
        return testedPoints;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Bonsai.d("MultiTouchView", "onLayout()");
        super.onLayout(changed, left, top, right, bottom);
        View parent = (View) getParent();
        // Sizes come from the parent view, not from this view's own bounds.
        viewWidth = parent.getWidth();
        viewHeight = parent.getHeight();
        metrics = new Metrics(viewWidth, viewHeight);
        unitSize = metrics.unitSize();
        // For a 1080-wide parent: unit = 1080 / 4.5 = 240, radius = 240 * 0.65 = 156.
        placeholderRadius = (float) (unitSize * 0.65);
        // Positions are computed only on the first layout. Later passes recompute the radius and
        // paints but keep the original positions.
        if (placeholderLayout == null) {
            placeholderLayout = new PlaceholderLayout(viewWidth, viewHeight, placeholderRadius, unitSize);
        }
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        targetAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This throws if the view was built with null InputSettings, because multitouchSettings is
        // then null.
        targetAreaPaint.setColor(multitouchSettings.targetAreaStrokeColor);
        targetAreaPaint.setStyle(Paint.Style.STROKE);
        targetAreaPaint.setStrokeWidth(metrics.strokeWidth(Metrics.Stroke.THICK));
        emptyPlaceholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPlaceholderPaint.setColor(multitouchSettings.placeholdersEmptyColor);
        emptyPlaceholderPaint.setStyle(Paint.Style.STROKE);
        // Dash intervals alternate drawn and gap lengths: 5 on, 10 off, 15 on, 20 off.
        emptyPlaceholderPaint.setPathEffect(new DashPathEffect(new float[]{5, 10, 15, 20}, 0));
        emptyPlaceholderPaint.setStrokeWidth(metrics.strokeWidth(Metrics.Stroke.THIN));
        containPlaceholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        containPlaceholderPaint.setColor(multitouchSettings.placeholdersContainColor);
        containPlaceholderPaint.setStyle(Paint.Style.STROKE);
        containPlaceholderPaint.setStrokeWidth(metrics.strokeWidth(Metrics.Stroke.MID));
        // Rebuilt on every layout pass, so the circles pick up the current radius.
        setupPlaceholders(pointerCount);
    }

    private void setupPlaceholders(int pointerCount) {
        // Only 2, 3 and 5 fill the array; any other count leaves its elements null.
        switch (pointerCount) {
            case 2:
                Bonsai.d("MultiTouchView", "2 pointers");
                Circle ph1 = new Circle(placeholderLayout.pos2X1, placeholderLayout.pos2Y1, placeholderRadius);
                Circle ph2 = new Circle(placeholderLayout.pos2X2, placeholderLayout.pos2Y2, placeholderRadius);

                placeholders[0] = ph1;
                placeholders[1] = ph2;
                break;
            case 3:
                Bonsai.d("MultiTouchView", "3 pointers");
                Circle a = new Circle(placeholderLayout.pos3X1, placeholderLayout.pos3Y1, placeholderRadius);
                Circle b = new Circle(placeholderLayout.pos3X2, placeholderLayout.pos3Y2, placeholderRadius);
                Circle c = new Circle(placeholderLayout.pos3X3, placeholderLayout.pos3Y3, placeholderRadius);

                placeholders[0] = a;
                placeholders[1] = b;
                placeholders[2] = c;
                break;
            case 5:
                Bonsai.d("MultiTouchView", "5 pointers");
                Circle v = new Circle(placeholderLayout.pos5X1, placeholderLayout.pos5Y1, placeholderRadius);
                Circle w = new Circle(placeholderLayout.pos5X2, placeholderLayout.pos5Y2, placeholderRadius);
                Circle x = new Circle(placeholderLayout.pos5X3, placeholderLayout.pos5Y3, placeholderRadius);
                Circle y = new Circle(placeholderLayout.pos5X4, placeholderLayout.pos5Y4, placeholderRadius);
                Circle z = new Circle(placeholderLayout.pos5X5, placeholderLayout.pos5Y5, placeholderRadius);

                placeholders[0] = v;
                placeholders[1] = w;
                placeholders[2] = x;
                placeholders[3] = y;
                placeholders[4] = z;
                break;
            default:
                Bonsai.d("MultiTouchView", "default case");
                break;
        }
    }

    class PlaceholderLayout {
        private int width;
        private int height;
        private float radius;
        private float unit;
        public float pos2X1, pos2Y1;
        public float pos2X2, pos2Y2;
        public float pos3X1, pos3Y1;
        public float pos3X2, pos3Y2;
        public float pos3X3, pos3Y3;
        public float pos5X1, pos5Y1;
        public float pos5X2, pos5Y2;
        public float pos5X3, pos5Y3;
        public float pos5X4, pos5Y4;
        public float pos5X5, pos5Y5;

        public PlaceholderLayout(int width, int height, float radius, float unit) {
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.unit = unit;

            // width / 10 and height / 9 are integer divisions. For 1080x1920, unit 240 and radius
            // 156: pos2X1 = 108 + 120 = 228, pos2Y1 = 1920 - 156 - 213 = 1551, pos2X2 = 1080 - 108
            // - 120 = 852, pos2Y2 = 1920 / 5.5 ≈ 349.1.
            pos2X1 = width / 10 + unit / 2;
            pos2Y1 = height - radius - height / 9;
            pos2X2 = width - width / 10 - unit / 2;
            pos2Y2 = (float) (height / 5.5);

            pos3X1 = width / 10 + unit / 2;
            pos3Y1 = height - radius - height / 9;
            pos3X2 = width - unit / 2 - width / 10;
            pos3Y2 = pos3Y1;
            // The third circle is centered horizontally between the bottom two and raised by
            // radius + height / 5.
            pos3X3 = pos3X1 + (pos3X2 - pos3X1) / 2;
            pos3Y3 = pos3Y1 - radius - height / 5;

            // Two circles sit at the bottom corners, two are raised above them by radius + height
            // / 4, and the fifth is centered above those by radius + height / 9.
            pos5X1 = width / 10 + unit / 2;
            pos5Y1 = height - radius - height / 14;
            pos5X2 = width - unit / 2 - width / 10;
            pos5Y2 = pos5Y1;
            pos5X3 = pos5X1;
            pos5Y3 = pos5Y1 - radius - height / 4;
            pos5X4 = pos5X2;
            pos5Y4 = pos5Y3;
            pos5X5 = pos5X3 + (pos5X4 - pos5X3) / 2;
            pos5Y5 = pos5Y4 - radius - height / 9;

        }
    }

    public CheckMultiTouchView(Context context, int pointerCount, CompletionListener listener) {
        this(context, pointerCount, listener, new InputSettings());
    }

    public CheckMultiTouchView(Context context, int pointerCount, CompletionListener listener, InputSettings settings) {
        super(context);
        // Built with zero sizes because no layout has happened yet; onLayout replaces it.
        metrics = new Metrics(viewWidth, viewHeight);
        this.pointerCount = pointerCount;
        this.listener = listener;
        // A null settings argument leaves multitouchSettings null.
        this.multitouchSettings = settings == null ? null : settings.getMultitouchSettings();
        placeholders = new Circle[pointerCount];
        activePointers = new SparseArray<>();
        targetPointers = new SparseArray<>();
        results = new CheckMultiTouchResults();
        // Resets the shared counter for the new test run.
        testedPoints = 0;
        // May be null on devices without the service; vibrate() checks for that.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        Bonsai.d("MultiTouchView", "ctor: set pointerCount=" + pointerCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action index identifies the changing pointer for down and up events; moves loop over
        // all pointers instead.
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                Bonsai.d("MultiTouchView", "onTouchEvent(): case ACTION_DOWN/ACTION_POINTER_DOWN");
                // Once pointerCount fingers are tracked, extra fingers are neither stored, counted
                // nor vibrated for. Their later up events find no entry and leave the counter
                // unchanged.
                if (activePointers != null && activePointers.size() == pointerCount) {
                    return true;
                }
                PointF coord = new PointF();
                coord.x = event.getX(pointerIndex);
                coord.y = event.getY(pointerIndex);
                activePointers.put(pointerId, coord);
                testedPoints++;
                vibrate();
                break;

            case MotionEvent.ACTION_MOVE:
                Bonsai.d("MultiTouchView", "onTouchEvent(): case ACTION_MOVE");
                for (int i = 0; i < event.getPointerCount(); i++) {
                    // Only tracked pointers are updated; ignored extra fingers return null here.
                    PointF point = activePointers.get(event.getPointerId(i));
                    if (point != null) {
                        point.x = event.getX(i);
                        point.y = event.getY(i);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                Bonsai.d("MultiTouchView", "onTouchEvent(): case ACTION_UP/ACTION_POINTER_UP,ACTION_CANCEL");
                // The guard keeps testedPoints in step with activePointers.
                if (activePointers.get(pointerId) != null) {
                    activePointers.remove(pointerId);
                    testedPoints--;
                }
                break;
            default:
                Bonsai.d("MultiTouchView", "onTouchEvent(): default case");
                break;
        }

        // Every event requests a redraw, since onDraw is where the test stages advance.
        invalidate();

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bonsai.d("MultiTouchView", "onDraw()");
        super.onDraw(canvas);
        // Adding or lifting any finger drops back to the placeholder stage.
        if (activePointers.size() != pointerCount) {
            initialStateDone = false;
        }
        if (!testCompleted) {
            if (!initialStateDone) {
                int numInside = 0;
                for (int i = 0; i < placeholders.length; ++i) {
                    Circle p = placeholders[i];
                    if (isCircleTouched(p)) {
                        canvas.drawCircle(p.centerX, p.centerY, p.radius, containPlaceholderPaint);
                        numInside++;
                    } else {
                        canvas.drawCircle(p.centerX, p.centerY, p.radius, emptyPlaceholderPaint);
                    }
                }

                // numInside counts placeholders with at least one pointer in them; the test moves
                // on when that equals the finger count.
                if (numInside == pointerCount) {
                    Bonsai.d("MultiTouchView", "finished initial state - continuing with test");
                    results.supportedPoints = pointerCount;
                    initialStateDone = true;
                }
            }
            for (int i = 0; i < activePointers.size(); i++) {
                PointF point = activePointers.valueAt(i);
                if (point != null) {
                    // Colors cycle by position in the id-sorted map; with 3 colors, the pointer at
                    // index 4 gets color 4 % 3 = 1.
                    fillPaint.setColor(multitouchSettings.pointersColors[i % multitouchSettings.pointersColors.length]);
                    canvas.drawCircle(point.x, point.y, unitSize / 2, fillPaint);
                }
            }
            if (initialStateDone) {
                drawTarget(canvas);
                checkCompletion(canvas);
            } else {
                // Clearing means that after the placeholder stage is passed again, every finger
                // has to re-enter the target.
                targetPointers.clear(); //user wandered from target - reset
            }
        }
    }

    private void vibrate() {
        if (vibrator != null) {
            vibrator.vibrate(300);
        }
    }

    private boolean isCircleTouched(Circle circle) {
        boolean retVal = false;
        for (int i = 0; i < activePointers.size(); ++i) {
            PointF p = activePointers.valueAt(i);
            // Stops at the first pointer inside the circle.
            if (circle.contains(p.x, p.y)) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    private void drawTarget(Canvas canvas) {
        // Centered in the view with a radius of 35% of its width; for 1080 that is 378.
        targetArea = new Circle(viewWidth / 2, viewHeight / 2, (float)(viewWidth * 0.35));
        canvas.drawCircle(targetArea.centerX, targetArea.centerY, targetArea.radius, targetAreaPaint);
    }

    private void checkCompletion(Canvas canvas) {
        // The loop runs only while exactly pointerCount fingers are down. Entries are never
        // removed while the initial state holds, so a finger that entered the target earlier keeps
        // counting.
        for (int i = 0; i < activePointers.size() && activePointers.size() == pointerCount; i++) {
            PointF point = activePointers.valueAt(i);
            int key = activePointers.keyAt(i);
            if (targetArea.contains(point.x, point.y)) {
                Bonsai.d("MultiTouchView", "pointer inside target area!");
                targetPointers.put(key, point);
            }
        }
        if (targetPointers.size() == pointerCount) {
            Bonsai.d("MultiTouchView", "objective completed!");
            vibrator.vibrate(1000);
            results.testedPoints = testedPoints;
            results.succeeded = true;
            // The listener is called before testCompleted is set, and the following invalidate
            // draws an empty view.
            listener.onCompleted(results);
            testCompleted = true;
            invalidate();
        }
    }

    static class Circle {
        private float centerX;
        private float centerY;
        private float radius;

        public Circle(float x, float y, float radius) {
            centerX = x;
            centerY = y;
            this.radius = radius;
        }

        public boolean contains(float x, float y) {
            // Squared distances avoid a square root; a point on the edge counts as inside.
            double distanceSquare = Math.pow(x - centerX, 2.0) + Math.pow(y - centerY, 2);
            return distanceSquare <= Math.pow(radius, 2.0);
        }
    }


    public interface CompletionListener {
        void onCompleted(CheckMultiTouchResults results);
    }

    static class Metrics {
        private final int width;
        private final int height;
        private float divisor = 4.5f;

        public enum Stroke {
            THIN, MID, THICK
        }

        public Metrics(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public float unitSize() {
            // For width 1080: 1080 / 4.5 = 240.
            return width / divisor;
        }

        public float strokeWidth(Stroke stroke) {
            float result;
            switch (stroke) {
                case THIN:
                    // Integer division happens before conversion to float: 1080 / 32 = 33, then
                    // MID 1080 / 25 = 43 and THICK 1080 / 17 = 63.
                    result = width / 32;
                    break;
                case MID:
                    result = width / 25;
                    break;
                case THICK:
                    result = width / 17;
                    break;
                default:
                    result = width / 2;
            }

            return result;
        }

    }
}
