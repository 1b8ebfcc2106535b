package cmc.com.ensoview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import unnamed.RingButton;

/**
 * Six-layer ring button; layers[5] is the innermost coloured layer, and layers 1 to 5 are inset in
 * steps computed from the width.
 */
public class CustomRingSixLayersButton extends RingButton
{

    private Bitmap layerBitmap;

    private Drawable[] layers;
    private int baseSize;

    @Override
    public void setInnerColorDisable(int d)
    {
        // requestLayout is needed because the bitmap is redrawn only in onMeasure; invalidate
        // alone would repaint the stale bitmap.
        this.disabledColor=d;
        GradientDrawable second = (GradientDrawable) layers[5];
        second.setColor(d);
        invalidate();
        requestLayout();

    }

    @Override
    public void setInnerColor(int a)
    {
        this.innerRingColor=a;
        GradientDrawable second = (GradientDrawable) layers[5];
        second.setColor(a);
        invalidate();
        requestLayout();
    }

    public Bitmap drawToBitmap(LayerDrawable d, int bitmapSize)
    {
        // Convert drawable to bitmap object.
        Bitmap bm = Bitmap.createBitmap(
                Math.max(1, bitmapSize),  // width in pixels
                Math.max(1, bitmapSize), // height in pixels
                Bitmap.Config.ARGB_4444 // bitmap format
        );
        // Render drawable resource to bitmap object.
        Canvas canvas = new Canvas(bm);
        // Bounds and bitmap are both sized to bitmapSize, so the whole drawable is rendered.
        d.setBounds(0, 0, bitmapSize, bitmapSize); // x,y,width,height
        d.draw(canvas);
        return bm;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int desiredWidth = dpToPx(200);
        int desiredHeight = dpToPx(200);

        int width;
        int height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY)
        {
            //Must be this size
            width = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST)
        {
            //Can't be bigger than...
            width = desiredWidth;
        }
        else
        {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY)
        {
            //Must be this size
            height = heightSize;
        }
        else if (heightMode == MeasureSpec.AT_MOST)
        {
            //Can't be bigger than...
            height = desiredHeight;
        }
        else
        {
            //Be whatever you want
            height = desiredHeight;
        }

        // Only width drives the rendering, so the rings stay circular at width x width whatever
        // the height.
        setLayoutAppearance(width);

        //MUST CALL THIS
        setMeasuredDimension(width, height);

    }

    private void setLayoutAppearance(int measuredWidth)
    {

        // With width 300 this is 300 / 100 = 3; integer division gives 3 to 5 for small widths and
        // the divisor is kept at least 1 for widths below 3.
        this.baseSize= measuredWidth /  Math.max(1, measuredWidth/3);
        this.layerBitmap = drawToBitmap(buildLayers(getLayerSizes()), measuredWidth);


    }

    private LayerDrawable buildLayers(int[] layerSize)
    {
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        layerDrawable.setLayerInset(1, layerSize[0], layerSize[0], layerSize[0], layerSize[0]);
        layerDrawable.setLayerInset(2, layerSize[1], layerSize[1], layerSize[1], layerSize[1]);
        // Each layer index must match an entry in getLayerSizes; layers must hold at least six
        // drawables.
        layerDrawable.setLayerInset(3, layerSize[2], layerSize[2], layerSize[2], layerSize[2]);
        layerDrawable.setLayerInset(4, layerSize[3], layerSize[3], layerSize[3], layerSize[3]);
        layerDrawable.setLayerInset(5, layerSize[4], layerSize[4], layerSize[4], layerSize[4]);

        return layerDrawable;

    }

    private int[] getLayerSizes()
    {
        int[] layerSizes =new int[5];
        layerSizes[0] = dpToPx(this.baseSize);
        // Insets in dp are 1x, 2x, 2x, 3.5x and 4x baseSize; with baseSize 3 that is 3, 6, 6, 10.5
        // and 12 dp, and the (int) cast truncates the pixel values.
        layerSizes[1] = dpToPx((float)(2.0*(double) this.baseSize));
        layerSizes[2] = dpToPx((float)(2.0*(double) this.baseSize));
        layerSizes[3] = dpToPx((float)(3.5*(double) this.baseSize));
        layerSizes[4] = dpToPx((float)(4.0*(double) this.baseSize));
        return layerSizes;
        }

    public int dpToPx(float dp)
    {
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
        return pixels;
    }

    @Override
    public void setClickEffect(int a)
    {
        // Get the pressable layer and change the colour
        GradientDrawable second = (GradientDrawable) layers[5];
        // Uses the same layer as setInnerColor, so pressing overwrites the inner colour until it
        // is set again.
        second.setColor(a);

        invalidate();
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(this.layerBitmap, 0, 0, new Paint());
        super.onDraw(canvas);
    }

    protected CustomRingSixLayersButton()
    {
        super(null);
    }
}
