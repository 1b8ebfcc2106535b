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
 * Ring button drawn from a stack of drawables; layers[2] is the coloured inner layer for normal,
 * disabled and pressed states.
 */
public class CustomRingFourLayersButton extends RingButton
{

    private Bitmap layerBitmap;
    private Drawable[] layers;
    private int baseSize;

    @Override
    public void setInnerColorDisable(int d)
    {
        // Each colour change calls requestLayout as well as invalidate, because the cached bitmap
        // is re-rendered only during measure.
        this.disabledColor=d;
        GradientDrawable second = (GradientDrawable) layers[2];
        second.setColor(d);
        invalidate();
        requestLayout();

    }

    @Override
    public void setInnerColor(int a)
    {
        this.innerRingColor=a;
        GradientDrawable second = (GradientDrawable) layers[2];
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
        // The drawable is drawn into a square bitmap of the requested size.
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

        // The bitmap is built from width alone and drawn as a square, even when height differs.
        setLayoutAppearance(width);

        //MUST CALL THIS
        setMeasuredDimension(width, height);

    }

    private void setLayoutAppearance(int measuredWidth)
    {

        // Integer division: with width 300 the result is 300 / 100 = 3; widths from 3 to 5 give 3
        // or more, and any width below 3 (including 0) divides by 1.
        this.baseSize= measuredWidth /  Math.max(1, measuredWidth/3);
        this.layerBitmap = drawToBitmap(buildLayers(getLayerSizes()), measuredWidth);
    }

    private LayerDrawable buildLayers(int[] layerSize)
    {
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // Layers are inset evenly on all sides by the given pixel amounts, so each ring is smaller
        // than the one beneath it.
        layerDrawable.setLayerInset(1, layerSize[0], layerSize[0], layerSize[0], layerSize[0]);
        layerDrawable.setLayerInset(2, layerSize[1], layerSize[1], layerSize[1], layerSize[1]);
        // Layer 3 is the innermost ring.
        layerDrawable.setLayerInset(3, layerSize[2], layerSize[2], layerSize[2], layerSize[2]);

        return layerDrawable;

    }

    private int[] getLayerSizes()
    {
        int[] layerSizes =new int[4];
        // baseSize is treated as dp; with baseSize 3 on a 2x screen this gives 6 px, and the other
        // entries give 12 px.
        layerSizes[0] = dpToPx(this.baseSize);
        layerSizes[1] = dpToPx((float)(2.0*(double) this.baseSize));
        layerSizes[2] = dpToPx((float)(2.0*(double) this.baseSize));
        layerSizes[3] = dpToPx((float)(2.0*(double) this.baseSize));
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
        GradientDrawable second = (GradientDrawable) layers[2];
        // The pressed colour goes to the same layer as the inner colour, so whichever setter runs
        // last decides what shows.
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

    protected CustomRingFourLayersButton()
    {
        super(null);
    }
}
