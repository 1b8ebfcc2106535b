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
import android.util.AttributeSet;
import android.util.TypedValue;

import cmc.com.library.R;

import unnamed.RingButton;

/**
 * Same four-layer ring as the big variant, but with scale 0.5, so the ring borders are thinner.
 */
public class CustomRingThreeLayersButtonSmall extends RingButton {

    private Bitmap layerBitmap;
    private Drawable[] layers;
    private double scale;
    private int borderColor;
    private int secondBorderColor;

    public CustomRingThreeLayersButtonSmall(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Layers must exist before readAttributes, because applyLayerColors recolours them.
        LoadLayers();
        readAttributes(context, attrs);

    }

    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRingThreeLayersButtonSmall);

            innerRingColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color, Color.parseColor("#ffaa00"));
            clickColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color_click, Color.parseColor("#ffff00"));
            // The default disabled colour is opaque black, unlike the big variant's yellow.
            disabledColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color_disable, Color.parseColor("#000000"));
            borderColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_external_ring_three_layer_border_color, Color.parseColor("#013954"));
            secondBorderColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_external_second_ring_three_layer_border_color, Color.parseColor("#1A7CAC"));

            // Colours are applied only when XML attributes are present; otherwise the drawables
            // keep their resource colours.
            applyLayerColors();
            refreshState();
            // The TypedArray is recycled here and must not be read afterwards.
            a.recycle();


        }
    }


    private void applyLayerColors()
    {
        GradientDrawable three = (GradientDrawable) this.layers[2];
        GradientDrawable one = (GradientDrawable) this.layers[0];
        GradientDrawable four = (GradientDrawable) this.layers[3];

        four.setColor(innerRingColor);
        one.setColor(secondBorderColor);
        three.setColor(borderColor);
    }

    private void LoadLayers(){

        this.layers = new Drawable[4];
        layers[0] = getResources().getDrawable(R.drawable.first_layer_oval_no_gradient).mutate();
        layers[1] = getResources().getDrawable(R.drawable.second_layer_oval_no_gradient);
        layers[2] = getResources().getDrawable(R.drawable.third_layer_oval_no_gradient).mutate();
        layers[3] = getResources().getDrawable(R.drawable.fifth_layer_oval_blue).mutate();
    }

    public CustomRingThreeLayersButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomRingThreeLayersButtonSmall(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to super or used in attribute lookup.
        super(context, attrs);
        init(context, attrs, defStyle);
    }

    @Override
    public void setInnerColorDisable(int d) {
        this.disabledColor = d;
        GradientDrawable four = (GradientDrawable) this.layers[3];
        four.setColor(d);
        invalidate();
        // requestLayout forces onMeasure, which rebuilds the cached bitmap with the new colour.
        requestLayout();

    }

    @Override
    public void setInnerColor(int a) {
        this.innerRingColor = a;
        GradientDrawable four = (GradientDrawable) this.layers[3];
        four.setColor(a);
        invalidate();
        requestLayout();
    }

    public Bitmap drawToBitmap(LayerDrawable d, int bitmapSize) {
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = dpToPx(200);
        int desiredHeight = dpToPx(200);

        int width;
        int height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = desiredWidth;
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = desiredHeight;
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        // Only width is used, so the square render ignores the measured height.
        setLayoutAppearance(width);

        setMeasuredDimension(width, height);

    }

    private void setLayoutAppearance(int measuredWidth)
    {

        // With scale 0.5 the insets are 0.5, 1 and 3.25 dp; on a 1x screen the first becomes 0 px
        // after truncation.
        this.scale = 0.5;
        this.layerBitmap = drawToBitmap(buildLayers(getLayerSizes()), measuredWidth);
    }

    private LayerDrawable buildLayers(int[] layerSize)
    {
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        layerDrawable.setLayerInset(1, layerSize[0], layerSize[0], layerSize[0], layerSize[0]);
        layerDrawable.setLayerInset(2, layerSize[1], layerSize[1], layerSize[1], layerSize[1]);
        // The fourth size is computed but never applied.
        layerDrawable.setLayerInset(3, layerSize[2], layerSize[2], layerSize[2], layerSize[2]);
        return layerDrawable;
    }


    @Override
    public void setClickEffect(int a)
    {
        // Get the pressable layer and change the colour
        GradientDrawable four = (GradientDrawable) this.layers[3];
        // Shares layers[3] with the inner and disabled colours; the last call wins.
        four.setColor(a);

        invalidate();
        requestLayout();
    }


    private int[] getLayerSizes()
    {
        float dpSize1 = (float) scale;
        float dpSize2 = (float) (2.0* scale);
        // 6.5 x 0.5 = 3.25 dp, about 6 px on a 2x screen after truncation.
        float dpSize3 = (float) (6.5* scale);
        float dpSize4 = (float) (6.5* scale);
        int[] layerSizes = new int[]{dpToPx(dpSize1), dpToPx(dpSize2), dpToPx(dpSize3), dpToPx(dpSize4)};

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

        // The check skips drawing before the first measure, when no bitmap exists yet.
        if(this.layerBitmap!=null)
            canvas.drawBitmap(this.layerBitmap,0,0, new Paint());
        super.onDraw(canvas);
    }
}
