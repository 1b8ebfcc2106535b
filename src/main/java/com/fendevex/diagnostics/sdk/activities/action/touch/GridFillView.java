/*
 * Shows a grid sized to the view and fills each cell the user's finger passes over, calling
 * FillListener.onFilled once every whole cell has been filled. onLayout measures the view, and
 * initGrid picks a cell size, counts the columns and rows, and builds the paints and shaders.
 * onTouch maps each touch point to a cell, stores any new cell and requests a redraw. onDraw
 * paints the stored cells, the grid lines and a finger image at the last touch. columns and rows
 * are kept as floats, and the fraction past the last whole cell is folded into the last column and
 * row, both when drawing and when mapping touches.
 */
package com.fendevex.diagnostics.sdk.activities.action.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.fendevex.diagnostics.sdk.R;

import java.util.Vector;

import unnamed.BrandingConfig;
import unnamed.DisplayUtils;

public class GridFillView extends View implements View.OnTouchListener {

    private final Context context;
    /**
     * Column count as a float; its fractional part is the leftover width past the last whole cell,
     * so 9.1 means nine cells plus a tenth of a cell.
     */
    private float columns;
    private float rows;
    private float cellSize;
    private Paint cellPaint;
    private Paint linePaint;
    /**
     * Filled cells as column and row indexes, kept free of duplicates; its size is compared with
     * cellCount to tell when the grid is full.
     */
    private Vector<Point> cells;
    /**
     * Whole cells only, computed as floor(columns) times floor(rows), so the leftover strips add
     * no cells.
     */
    private int cellCount;
    private int viewWidth;
    private int viewHeight;
    private LinearGradient verticalLineShader;
    private LinearGradient horizontalLineShader;
    private boolean fingerHidden;
    private float touchX;
    private float touchY;
    private Bitmap fingerBitmap;
    private FillListener listener;
    /**
     * Keeps onFilled to a single call, because onDraw keeps running after the grid is full.
     */
    private boolean filledNotified;

    public interface FillListener {
        void onFilled();
    }

    public GridFillView(Context context, FillListener listener) {
        super(context);
        this.context = context;
        cells = new Vector<>();
        this.listener = listener;
        setOnTouchListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The grid is rebuilt only when the bounds changed and both sides are positive; cells
        // already filled stay in the list.
        if (changed) {
            int w = getWidth();
            int h = getHeight();
            if (w > 0 && h > 0) initGrid(w, h);
        }
    }

    private void initGrid(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        fingerHidden = true;
        int desiredDivision = 48;
        // Starts one pixel below 48dp because the loop adds one before its first test.
        cellSize = DisplayUtils.dpToPx(context, desiredDivision) - 1;
        // grow the cell until both axes leave less than a fifth of a cell over
        boolean validCellSize;
        do {
            cellSize++;
            float columnsTmp = (float) w / cellSize;
            float rowsTmp = (float) h / cellSize;
            float columnExceededNess = columnsTmp % 1F;
            float rowExceededNess = rowsTmp % 1F;
            // The loop keeps growing the cell while either axis leaves 0.2 of a cell or more. For
            // example, at cellSize 120 on a 1080×1920 view there are 9.0 columns and 16.0 rows,
            // both fractions are 0, and the loop stops.
            validCellSize = !(columnExceededNess < 0.2F && rowExceededNess < 0.2F);
        } while (validCellSize);
        // Falls back to 80px when the search grew the cell to half the shorter side or more; the
        // half uses integer division, so 1080 gives 540.
        if (!(cellSize < Math.min(w,h)/2))
         cellSize = 80f;
        columns = w / cellSize;
        rows = h / cellSize;
        // Each axis is truncated before multiplying, so 9.1 columns and 16.05 rows give 9 × 16 =
        // 144 cells.
        cellCount = (int) columns * (int) rows;

        int[] tmpColors = getLineColors();
        // The four colors fade from background to black and back, so the lines fade out toward
        // both ends of the view; MIRROR repeats the fade beyond the gradient's span.
        verticalLineShader = new LinearGradient(0, 0, 0, getHeight(), tmpColors, null, Shader.TileMode.MIRROR);
        // This gradient is built along the y axis over the view's width; onDraw rotates it 90
        // degrees so it runs along x for the horizontal lines.
        horizontalLineShader = new LinearGradient(0, 0, 0, getWidth(), tmpColors, null, Shader.TileMode.MIRROR);

        linePaint = new Paint();
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.line_thickness));
        cellPaint = new Paint();
        cellPaint.setColor(BrandingConfig.getInstance().getInputOverrides().getGridSettings().foregroundColor);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            fingerBitmap = loadBitmap(R.drawable.finger_touch_pre_api_21);
        } else {
            fingerBitmap = loadBitmap(R.drawable.finger_touch);
        }
    }

    private int[] getLineColors() {
        return new int[]{ContextCompat.getColor(getContext(), R.color.background), ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.black), ContextCompat.getColor(getContext(), R.color.background)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The check runs before drawing, so the frame that follows the last cell's invalidate from
        // onTouch is the one that reports completion.
        if (cells.size() == cellCount && listener != null && !filledNotified) {
            listener.onFilled();
            filledNotified = true;
        }

        for (Point cell : cells) {
            float left = cell.x * cellSize;
            float right = left + cellSize;
            float top = cell.y * cellSize;
            float bottom = top + cellSize;

            // edge cells also cover the leftover fraction
            if (isRightColumn(cell)) {
                // For example, with columns at 9.1, a cell in column 8 widens by 0.1 of a cell so
                // the fill reaches the right edge.
                right += (columns % 1) * cellSize;
            }
            if (isBottomRow(cell)) {
                bottom += (rows % 1) * cellSize;
            }

            canvas.drawRect(left, top, right, bottom, cellPaint);
        }

        linePaint.setShader(verticalLineShader);
        float x = 0;
        float maxHeight = viewHeight;
        // Draws one line at each column start plus a closing line. With columns at 9.1, x runs
        // from 0 to 9 and the last line lands at 9.1 cells, the right edge. With a whole count
        // such as 9.0, x stops at 8 and no line is drawn at the right edge.
        while (x < columns) {
            float line = x * cellSize;

            // the last line moves by the leftover fraction
            if (columns - x < 1) {
                line += (columns % 1) * cellSize;
            }

            canvas.drawLine(line, 0, line, maxHeight, linePaint);
            x++;
        }

        Matrix mat = new Matrix();
        mat.setRotate(90);
        horizontalLineShader.setLocalMatrix(mat);
        linePaint.setShader(horizontalLineShader);
        float y = 0;
        float maxWidth = viewWidth;
        // Uses the same rule as the column loop, applied to rows and the view height.
        while (y < rows) {
            float line = y * cellSize;

            // the last line moves by the leftover fraction
            if (rows - y < 1) {
                line += (rows % 1) * cellSize;
            }

            canvas.drawLine(0, line, maxWidth, line, linePaint);
            y++;
        }

        if (!fingerHidden) {
            // Centres the finger image on the last touch point; it disappears once the finger
            // lifts.
            canvas.drawBitmap(fingerBitmap, touchX - fingerBitmap.getWidth() / 2, touchY - fingerBitmap.getHeight() / 2, linePaint);
        }
        super.onDraw(canvas);
    }

    private boolean isBottomRow(Point cell) {
        // Index of the last whole row; a cell here also covers the leftover strip below it.
        return (int) rows - 1 == cell.y;
    }

    private boolean isRightColumn(Point cell) {
        return (int) columns - 1 == cell.x;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        touchX = motionEvent.getX();
        touchY = motionEvent.getY();
        // Truncation maps a point to the cell it falls in; a point in the leftover strip gives the
        // index one past the last whole cell.
        int col = (int) (touchX / cellSize);
        int row = (int) (touchY / cellSize);
        // Folds the leftover strip into the last column. For example, with columns at 9.1, a
        // touchX of 9.05 cells gives col 9, which becomes 8.
        if (col == (int) columns) {
            col = col - 1;
        }
        if (row == (int) rows) {
            row = row - 1;
        }
        // Drops points beyond the grid, which a drag past the view's edges can produce; the event
        // is still consumed.
        if (col < 0 || col >= columns || row < 0 || row >= rows) {
            return true;
        }
        boolean exists = false;
        // The linear search keeps the list free of duplicates, so its size can only reach
        // cellCount once every cell has been hit.
        for (Point cell : cells) {
            if (cell.x == col && cell.y == row) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            cells.add(new Point(col, row));
        }
        // Any other action, including moves, keeps the finger image visible.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
            fingerHidden = true;
        } else {
            fingerHidden = false;
        }
        invalidate();
        // Returning true for every event keeps the rest of the gesture's move events coming to
        // this view.
        return true;
    }

    public Bitmap loadBitmap(int resource) {
        Bitmap bitmap;
        Drawable d = ContextCompat.getDrawable(getContext(), resource);
        if (d instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) d).getBitmap();
        } else {
            // A drawable that is not a bitmap is drawn once into a new ARGB_8888 bitmap at its
            // intrinsic size.
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        }
        return bitmap;
    }

}
