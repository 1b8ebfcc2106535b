package cmc.com.ensoview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * Square image button that paints a cached bitmap of ringDrawable, recoloured by the measured size
 * before the normal button drawing.
 */
public class CustomFingerTouch extends ImageButton
{

    private Bitmap image;
    private Drawable ringDrawable;
    private int[] colors;
    private int ringColor;


    //Applies the current gradient colours to the ring drawable
    private void applyColors()
    {
        GradientDrawable ring = (GradientDrawable) ringDrawable;

        // GradientDrawable.setColors exists only from API 16, so on older devices the ring keeps
        // its previous colours.
        if (Build.VERSION.SDK_INT >= 16)
            ring.setColors(colors);

    }

    /**
     * The bitmap and the drawing both take bitmapSize, so the drawable fills the whole bitmap.
     */
    public Bitmap drawToBitmap(Drawable d,int bitmapSize){
        // Convert drawable to bitmap object.
        Bitmap bm = Bitmap.createBitmap(
                Math.max(1, bitmapSize),  // width in pixels
                Math.max(1, bitmapSize), // height in pixels
                Bitmap.Config.ARGB_4444 // bitmap format
        );

        // Render drawable resource to bitmap object.
        Canvas canvas = new Canvas(bm);
        d.setBounds(0, 0, bitmapSize, bitmapSize); // x,y,width,height
        d.draw(canvas);
        return bm;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int desiredWidth = dpToPx(100);
        int desiredHeight = dpToPx(100);

        int measuredWidth;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY)
        {
            //Must be this size
            measuredWidth = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST)
        {
            //Can't be bigger than...
            measuredWidth = desiredWidth;
        }
        else
        {
            //Be whatever you want
            measuredWidth = desiredWidth;
        }

        // The colours must be set before the bitmap is rendered, because the bitmap captures the
        // drawable as it is at that moment.
        updateColors(measuredWidth);
        setLayoutAppearance(measuredWidth);

        // The view is always square
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    //Sets the gradient for the rings based on the measured size
    private void updateColors(int size)
    {
        // Thresholds in dp: below 100 the gradient uses five stops, 100 to 200 four, 200 to 300
        // three, and 300 to 400 three with a faded middle; from 400 the two transparent stops keep
        // only the outer edge coloured.
        int quarterRing = dpToPx(100);
        int halfRing = dpToPx(200);
        int threeQuartersRing = dpToPx(300);
        int fullRing = dpToPx(400);

        if (size < quarterRing)
        {
            // The first stop is fully transparent, so the gradient always fades in from clear to
            // ringColor.
            int[] colors = {0x00ffffff,
                    ringColor, ringColor, ringColor, ringColor};
            this.colors = colors;
        }
        else if (size >= quarterRing && size < halfRing)
        {
            int[] colors = {0x00ffffff,
                    ringColor, ringColor, ringColor};
            this.colors = colors;
        }
        else if (size >= halfRing && size < threeQuartersRing)
        {
            int[] colors = {0x00ffffff,
                    ringColor, ringColor};
            this.colors = colors;
        }
        else if (size >= threeQuartersRing && size < fullRing)
        {
            int[] colors = {0x00ffffff, withAlpha(ringColor), ringColor};
            this.colors = colors;
        }
        else if (size >= fullRing)
        {
            int[] colors = {0x00ffffff, 0x00ffffff, ringColor};
            this.colors = colors;
        }

        applyColors();

    }

    /**
     * Any background passed in is dropped and replaced by none, so only the bitmap and the
     * button's own drawing show.
     */
    @Override
    public void setBackground(Drawable d){
        super.setBackground(null);
    }

    /**
     * Keeps the RGB of color and forces alpha to 0x44, about 27% opacity; for example 0xFF336699
     * becomes 0x44336699.
     */
    private int withAlpha(int color)
    {
        int newColor = 0x44000000 | (0x00ffffff & color);
        return newColor;
    }

    private void setLayoutAppearance(int measuredWidth)
    {
        this.image = drawToBitmap(this.ringDrawable, measuredWidth);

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
        // The bitmap is rebuilt only in onMeasure, so a colour change shows only after the next
        // measure pass.
        canvas.drawBitmap(this.image,0,0, new Paint());
        super.onDraw(canvas);
    }

    protected CustomFingerTouch()
    {
        super(null);
    }

}
