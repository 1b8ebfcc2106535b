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
 * Four-layer ring button with fixed dp insets scaled by 1.5; colours come from the
 * CustomRingThreeLayersButtonSmall attributes.
 */
public class CustomRingThreeLayersButtonBig extends RingButton {

    private Bitmap layerBitmap;
    private Drawable[] layers;
    private double scale;
    private int borderColor;
    private int secondBorderColor;

    public CustomRingThreeLayersButtonBig(Context context) {
        super(context);
        init(context, null, 0);
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {

        // The layers must load before the attributes are read, because applyLayerColors casts and
        // recolours them.
        LoadLayers();
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {

            // Uses the styleable of the small variant, so both sizes share the same XML attribute
            // names.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRingThreeLayersButtonSmall);

            innerRingColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color, Color.parseColor("#ffaa00"));
            clickColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color_click, Color.parseColor("#ffff00"));
            // The default disabled colour matches the click default here, unlike the small
            // variant, which defaults to black.
            disabledColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_inner_ring_three_layer_color_disable, Color.parseColor("#ffff00"));
            borderColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_external_ring_three_layer_border_color, Color.parseColor("#013954"));
            secondBorderColor = a.getColor(R.styleable.CustomRingThreeLayersButtonSmall_external_second_ring_three_layer_border_color, Color.parseColor("#1A7CAC"));

            // Recolouring happens only when attrs is given; a view built from code keeps the
            // colours stored in the drawable resources.
            applyLayerColors();
            refreshState();
            // The TypedArray is recycled after the last read, so it must not be used past this
            // line.
            a.recycle();

        }
    }



    private void applyLayerColors()
    {
        // layers[1] is never recoloured and keeps its resource colour.
        GradientDrawable three = (GradientDrawable) this.layers[2];
        GradientDrawable one = (GradientDrawable) this.layers[0];
        GradientDrawable four = (GradientDrawable) this.layers[3];

        four.setColor(innerRingColor);
        three.setColor(borderColor);
        one.setColor(secondBorderColor);
    }


    private void LoadLayers(){
        this.layers = new Drawable[4];
        // Each recolour through a GradientDrawable may affect other users of the same resource
        // unless the drawables are mutated.
        layers[0] = getResources().getDrawable(R.drawable.first_layer_oval_no_gradient).mutate();
        layers[1] = getResources().getDrawable(R.drawable.second_layer_oval_no_gradient);
        layers[2] = getResources().getDrawable(R.drawable.third_layer_oval_no_gradient).mutate();
        layers[3] = getResources().getDrawable(R.drawable.fifth_layer_oval_blue).mutate();

    }

    public CustomRingThreeLayersButtonBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomRingThreeLayersButtonBig(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed to init but neither to super nor to obtainStyledAttributes, so it has
        // no effect.
        super(context, attrs);
        init(context, attrs, defStyle);
    }

    @Override
    public void setInnerColorDisable(int d) {
        this.disabledColor = d;
        GradientDrawable four = (GradientDrawable) this.layers[3];
        four.setColor(d);
        // The bitmap is rebuilt only in onMeasure, so requestLayout is what makes the new colour
        // visible.
        invalidate();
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

        // The bitmap uses width for both sides, so the rings stay round even when height differs.
        setLayoutAppearance(width);

        setMeasuredDimension(width, height);

    }



    private void setLayoutAppearance(int measuredWidth)
    {

        // Scale is fixed, so the insets do not follow the view size; with scale 1.5 they are 1.5,
        // 3 and 7.5 dp.
        this.scale = 1.5;
        this.layerBitmap = drawToBitmap(buildLayers(getLayerSizes()), measuredWidth);
    }

    private LayerDrawable buildLayers(int[] layerSize)
    {
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        layerDrawable.setLayerInset(1, layerSize[0], layerSize[0], layerSize[0], layerSize[0]);
        layerDrawable.setLayerInset(2, layerSize[1], layerSize[1], layerSize[1], layerSize[1]);
        // Only three insets are applied; the fourth size from getLayerSizes is unused.
        layerDrawable.setLayerInset(3, layerSize[2], layerSize[2], layerSize[2], layerSize[2]);

        return layerDrawable;

    }



    @Override
    public void setClickEffect(int a)
    {
        // Get the pressable layer and change the colour
        GradientDrawable four = (GradientDrawable) this.layers[3];
        // Writes to the same layer as the inner colour, so the pressed colour stays until another
        // setter runs.
        four.setColor(a);

        invalidate();
        requestLayout();
    }


    private int[] getLayerSizes()
    {
        // On a 2x screen these become 3, 6, 15 and 15 px after the truncating cast.
        float dpSize1 = (float) scale;
        float dpSize2 = (float) (2.0* scale);
        float dpSize3 = (float) (5.0* scale);
        float dpSize4 = (float) (5.0* scale);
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

        // layerBitmap is null until the first measure; this draw does not check for it.
        canvas.drawBitmap(this.layerBitmap,0,0, new Paint());
        super.onDraw(canvas);
    }
}
