package cmc.com.ensoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import cmc.com.library.R;

import unnamed.InnerColorImageButton;

/**
 * Elliptic (pill) button of flat layers: an external border, an inner border and the inner fill,
 * which shows the inner, click or disabled colour.
 */
public class CustomElipticFourLayersButtonNoGradient extends InnerColorImageButton {

    private GradientDrawable externalBorder;
    private GradientDrawable innerBorder;
    private GradientDrawable fill;
    private LayerDrawable layers;

    public CustomElipticFourLayersButtonNoGradient(Context context) {
        this(context, null);
    }

    public CustomElipticFourLayersButtonNoGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        externalBorder = pill();
        innerBorder = pill();
        fill = pill();
        layers = new LayerDrawable(new Drawable[]{externalBorder, innerBorder, fill});
        layers.setLayerInset(1, dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
        layers.setLayerInset(2, dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomElipticFourLayersButtonNoGradient);
        externalBorder.setColor(a.getColor(R.styleable.CustomElipticFourLayersButtonNoGradient_external_eliptic_fourth_layer_border_color, Color.parseColor("#013954")));
        innerBorder.setColor(Color.WHITE);
        innerColor = a.getColor(R.styleable.CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color, Color.parseColor("#1A7CAC"));
        clickColor = a.getColor(R.styleable.CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color_click, Color.parseColor("#0D5A80"));
        disabledColor = a.getColor(R.styleable.CustomElipticFourLayersButtonNoGradient_inner_eliptic_first_layer_color_disable, Color.GRAY);
        a.recycle();
        refreshColor();
    }

    private GradientDrawable pill() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(100));
        return drawable;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Paints the fill; the superclass may call the setters before the layers exist. */
    private void showFill(int color) {
        if (fill != null) {
            fill.setColor(color);
            invalidate();
        }
    }

    @Override
    public void setInnerColor(int color) {
        innerColor = color;
        showFill(color);
    }

    public int getInnerColor() {
        return innerColor;
    }

    @Override
    public void setInnerColorDisable(int color) {
        disabledColor = color;
        showFill(color);
    }

    @Override
    public void setClickEffect(int color) {
        showFill(color);
    }

    public void setExternalBorderColor(int color) {
        externalBorder.setColor(color);
        invalidate();
    }

    public void setInnerBorderColor(int color) {
        innerBorder.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layers.setBounds(0, 0, getWidth(), getHeight());
        layers.draw(canvas);
        super.onDraw(canvas);
    }
}
