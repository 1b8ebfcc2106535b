/*
 * Draws a ball on a band-shaped track that runs along the top, down the right side, along the
 * bottom and up the lower left side to a target, and moves the ball by the deltas given to moveBy.
 * onSizeChanged derives every dimension from the view size and places the ball in the top-left
 * cell; onDraw paints the track, target, three arrows and the ball. moveBy adds each delta to a
 * speed damped by friction, lets the ball move along an axis only while it lies inside a band
 * running that way, and returns true once the ball reaches the target end of the left band.
 */
package com.fendevex.diagnostics.sdk.activities.action.sensors;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;

import unnamed.DisplayScaler;

public class SensorsView extends View {
    int width;
    int height;
    /**
     * Width of the track band, derived from the view area in onSizeChanged.
     */
    int cellSize;
    int verticalMargin;
    int sideMargin;
    /**
     * Half a cell minus a small scaled inset, so a centered ball lies strictly inside its band and
     * passes the strict checks in moveBy.
     */
    int circleRadius;
    int arrowGap;
    Path trackPath;
    Paint trackPaint;
    Paint circlePaint;
    Paint dimPaint;
    Paint strokePaint;
    Rect targetRect;

    Bitmap targetBitmap;
    private Bitmap arrowTop;
    private Bitmap arrowRight;
    private Bitmap arrowBottom;

    float circleX;
    float circleY;
    float horizontalSpeed;
    float verticalSpeed;
    /**
     * Applied to each incoming delta and again to each step, so one step moves the ball by speed
     * times 0.4.
     */
    float friction;
    final public int maxSpeed = 50;
    /**
     * Set once the ball reaches the target stop in moveBy and never cleared here, so moveBy keeps
     * returning true afterwards.
     */
    boolean finished;

    public SensorsView(Context context) {
        super(context);
        init(context);
    }

    public SensorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SensorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SensorsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        verticalMargin = DisplayScaler.scaleHeight(10);
        sideMargin = DisplayScaler.scaleWidth(10);
        arrowGap = DisplayScaler.scaleWidth(6);
        horizontalSpeed = 0;
        verticalSpeed = 0;
        friction = 0.8f;

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context, R.color.cta));

        trackPaint = new Paint();
        trackPaint.setColor(ContextCompat.getColor(context, R.color.toggle_1));

        dimPaint = new Paint();
        dimPaint.setColor(0xffcccccc);

        strokePaint = new Paint();
        strokePaint.setColor(0xff5d5d5d);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);

        targetBitmap = loadBitmap(R.drawable.ic_i_target_small);
        arrowTop = loadBitmap(R.drawable.ic_i_arrow_blue);

        setBackgroundColor(ContextCompat.getColor(context, R.color.background));

        // setRotate replaces the matrix rather than adding to it, so the second copy is 180
        // degrees from the source, not 270.
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        arrowRight = Bitmap.createBitmap(arrowTop, 0, 0, arrowTop.getWidth(), arrowTop.getHeight(), matrix, true);
        matrix.setRotate(180);
        arrowBottom = Bitmap.createBitmap(arrowTop, 0, 0, arrowTop.getWidth(), arrowTop.getHeight(), matrix, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;

        // The cast binds before the division, so the square root is truncated and then
        // integer-divided: for a 1000 by 1000 view, sqrt gives 1000 and cellSize is 200.
        cellSize = (int)Math.sqrt(h * w) / 5;
        circleRadius = cellSize / 2 - DisplayScaler.scaleHeight(4);

        int radius = cellSize / 2;
        // The ball starts centered in the top-left cell: with cellSize 200 and both margins at 10,
        // at (110, 110).
        circleX = sideMargin + cellSize / 2;
        circleY = verticalMargin + cellSize / 2;

        trackPath = new Path();
        // Rounded ends: a half-cell circle at each corner of the band and at the top end of the
        // left band, 0.55 of the height above the bottom margin.
        trackPath.addCircle(sideMargin + radius, verticalMargin + radius, radius, Path.Direction.CW);
        trackPath.addCircle(width - sideMargin - radius, verticalMargin + radius, radius, Path.Direction.CW);
        trackPath.addCircle(width - sideMargin - radius, height - verticalMargin - radius, radius, Path.Direction.CW);
        trackPath.addCircle(sideMargin + radius, height - verticalMargin - radius, radius, Path.Direction.CW);
        trackPath.addCircle(sideMargin + radius, height - verticalMargin - 0.55f * height + radius, radius, Path.Direction.CW);

        // The outline runs clockwise around the outer edge and then back along the inner edge, so
        // the filled area is a band one cell wide rather than a solid rectangle.
        trackPath.moveTo(sideMargin + radius, verticalMargin);
        trackPath.lineTo(width - sideMargin - radius, verticalMargin);
        trackPath.lineTo(width - sideMargin, verticalMargin + radius);
        trackPath.lineTo(width - sideMargin, height - verticalMargin - radius);
        trackPath.lineTo(width - sideMargin - radius, height - verticalMargin);
        trackPath.lineTo(sideMargin + radius, height - verticalMargin);
        trackPath.lineTo(sideMargin, height - verticalMargin - radius);

        // From here the path turns inward: across the left band, down its inner side, along the
        // inner bottom, up the inner right side and back left under the top band.
        trackPath.lineTo(sideMargin, height - verticalMargin - 0.55f * height + radius);
        trackPath.lineTo(sideMargin + cellSize, height - verticalMargin - 0.55f * height + radius);
        trackPath.lineTo(sideMargin + cellSize, height - verticalMargin - cellSize);
        trackPath.lineTo(width - sideMargin - cellSize, height - verticalMargin - cellSize);
        trackPath.lineTo(width - sideMargin - cellSize, verticalMargin + cellSize);
        trackPath.lineTo(sideMargin + radius, verticalMargin + cellSize);

        trackPath.lineTo(sideMargin + radius, verticalMargin);
        trackPath.close();

        // The target spans the left band's width less the vertical margin on each side, near that
        // band's top end; its bottom edge is also where moveBy stops the ball.
        targetRect = new Rect(verticalMargin + sideMargin, height - (int)(height * 0.55f),
                cellSize + sideMargin - verticalMargin, height - verticalMargin * 2 - (int)(height * 0.55f) + cellSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both arguments derive from the width spec, so the height passed on follows the width.
        super.onMeasure(widthMeasureSpec - (int) getContext().getResources().getDimension(R.dimen.margin_sides) * 2,
                widthMeasureSpec - (int) getContext().getResources().getDimension(R.dimen.margin_sides) * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn in layer order, so the ball is painted last, over the track, target and arrows.
        canvas.drawPath(trackPath, trackPaint);
        canvas.drawBitmap(targetBitmap, null, targetRect, null);
        // The arrows sit inside the top band, inside the right band at mid height, and inside the
        // bottom band, each offset by arrowGap from its band's edge.
        canvas.drawBitmap(arrowTop, (width - sideMargin * 2) / 2,  verticalMargin + arrowGap, dimPaint);
        canvas.drawBitmap(arrowRight, width - cellSize - sideMargin + arrowGap, height / 2 - verticalMargin, dimPaint);
        canvas.drawBitmap(arrowBottom, (width - sideMargin * 2) / 2, height - verticalMargin - cellSize + arrowGap, dimPaint);
        canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
    }

    public boolean moveBy(int x, int y) {
        // Horizontal movement is allowed only while the ball lies strictly inside the top or
        // bottom band vertically; in a corner cell this and the next check both hold, which lets
        // the ball turn.
        if ((circleY - circleRadius > verticalMargin && circleY + circleRadius < verticalMargin + cellSize) ||
                (circleY - circleRadius > height - verticalMargin - cellSize && circleY + circleRadius < height - verticalMargin)) {
            // Example with friction 0.8: an x of 10 from rest gives speed 8 and moves the ball 3.2
            // left; a positive x moves left because the step is subtracted.
            horizontalSpeed += x * friction;
            horizontalSpeed = horizontalSpeed > 50 ? 50 : horizontalSpeed;
            circleX -= (horizontalSpeed / 2) * friction;

            // Reaching either end cell's center stops the ball there and zeroes its speed, so it
            // does not bounce.
            if (circleX < sideMargin + cellSize / 2) {
                circleX = sideMargin + cellSize / 2;
                horizontalSpeed = 0;
            } else if (circleX > width - sideMargin - cellSize / 2) {
                circleX = width - sideMargin - cellSize / 2;
                horizontalSpeed = 0;
            }
        }

        // Vertical movement in the right band; a positive y moves the ball down, the opposite of
        // x.
        if (circleX - circleRadius > width - sideMargin - cellSize && circleX + circleRadius < width - sideMargin) {
            verticalSpeed += y * friction;
            verticalSpeed = verticalSpeed > 50 ? 50 : verticalSpeed;
            circleY += (verticalSpeed / 2) * friction;
            if (circleY < verticalMargin + cellSize / 2) {
                circleY = verticalMargin + cellSize / 2;
                verticalSpeed = 0;
            } else if (circleY > height - verticalMargin - cellSize / 2) {
                circleY = height - verticalMargin - cellSize / 2;
                verticalSpeed = 0;
            }
        }

        // In the left band the ball can move only at or below the target stop; the stop is the
        // target's bottom edge less the radius, so the ball's lower edge meets that edge.
        if (circleX - circleRadius > sideMargin && circleX + circleRadius < sideMargin + cellSize &&
                circleY >= height - verticalMargin * 2 - (int)(height * 0.55f) + cellSize - circleRadius ) {
            // Unlike the other two blocks, this speed is not capped at 50.
            verticalSpeed += y * friction;
            circleY += (verticalSpeed / 2) * friction;
            // Rolling up past the stop clamps the ball to it and sets finished; rolling down is
            // clamped at the bottom cell's center.
            if (circleY < height - verticalMargin * 2 - (int)(height * 0.55f) + cellSize - circleRadius) {
                circleY = height - verticalMargin * 2 - (int)(height * 0.55f) + cellSize - circleRadius;
                verticalSpeed = 0;
                finished = true;
            } else if (circleY > height - verticalMargin - cellSize / 2) {
                circleY = height - verticalMargin - cellSize / 2;
                verticalSpeed = 0;
            }
        }

        // postInvalidate requests a redraw and can be called from a thread other than the UI
        // thread.
        postInvalidate();
        return finished;
    }

    public Bitmap loadBitmap(int resource) {
        Bitmap bitmap;
        Drawable drawable = ContextCompat.getDrawable(getContext(), resource);
        // A BitmapDrawable's own bitmap is returned directly; any other drawable, such as a
        // vector, is rendered once into a new ARGB_8888 bitmap of its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
