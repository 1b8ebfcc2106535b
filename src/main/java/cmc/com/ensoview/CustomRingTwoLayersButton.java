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
 * Two-layer ring button; layers[1] is the inset inner layer that carries the normal, disabled and
 * pressed colours.
 */
public class CustomRingTwoLayersButton extends RingButton
{

    private Bitmap layerBitmap;
    private Drawable[] layers;
    private int baseSize;
    /**
     * innerColor is separate from the inherited innerRingColor, which this class never sets.
     */
    private int innerColor;

    @Override
    public void setClickEffect(int a)
    {
        // Get the pressable layer and change the colour
        GradientDrawable second = (GradientDrawable) layers[1];
        // Press, disable and the inner colour all write layers[1], so the last call decides what
        // is shown.
        second.setColor(a);

        invalidate();
        requestLayout();
    }

    @Override
    public void setInnerColorDisable(int d)
    {
        this.disabledColor=d;
        GradientDrawable second = (GradientDrawable) layers[1];
        second.setColor(d);
        // requestLayout is needed because the bitmap is only re-rendered in onMeasure.
        invalidate();
        requestLayout();

    }

    @Override
    public void setInnerColor(int a)
    {
        this.innerColor=a;
        GradientDrawable second = (GradientDrawable) layers[1];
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
        // The bitmap and the drawing both take bitmapSize.
        d.setBounds(0, 0, bitmapSize, bitmapSize); // x,y,width,height
        d.draw(canvas);
        return bm;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int desiredWidth = dpToPx(100);
        int desiredHeight = dpToPx(100);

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

        // The square render uses width only.
        setLayoutAppearance(width);

        //MUST CALL THIS
        setMeasuredDimension(width, height);

    }

    private void setLayoutAppearance(int measuredWidth)
    {

        // With width 300 this gives 300 / 100 = 3; widths below 3 divide by 1.
        this.baseSize= measuredWidth /  Math.max(1, measuredWidth/3);
        this.layerBitmap = drawToBitmap(buildLayers(getLayerSizes()), measuredWidth);
    }

    private LayerDrawable buildLayers(int[] layerSize)
    {
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // Only layer 1 is inset; the other sizes in the array are unused.
        layerDrawable.setLayerInset(1, layerSize[0], layerSize[0], layerSize[0], layerSize[0]);

        return layerDrawable;

    }

    private int[] getLayerSizes()
    {
        int[] layerSizes =new int[5];
        // With baseSize 3 this is 3 dp, about 6 px on a 2x screen.
        layerSizes[0] = dpToPx(this.baseSize);
        layerSizes[1] = dpToPx((float)(2.0*(double) this.baseSize));
        return layerSizes;
        }

    public int dpToPx(float dp)
    {
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
        return pixels;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // layerBitmap must already be built by onMeasure; it is not checked for null.
        canvas.drawBitmap(this.layerBitmap, 0, 0, new Paint());
       super.onDraw(canvas);
    }

    protected CustomRingTwoLayersButton()
    {
        super(null);
    }
}
