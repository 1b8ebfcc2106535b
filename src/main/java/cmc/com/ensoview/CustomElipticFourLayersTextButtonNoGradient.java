package cmc.com.ensoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The elliptic button with its android:text drawn centred on the fill.
 */
public class CustomElipticFourLayersTextButtonNoGradient extends CustomElipticFourLayersButtonNoGradient {

    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text;

    public CustomElipticFourLayersTextButtonNoGradient(Context context) {
        this(context, null);
    }

    public CustomElipticFourLayersTextButtonNoGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        textPaint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics())));
        textPaint.setColor(a.getColor(1, Color.WHITE));
        textPaint.setTextAlign(Paint.Align.CENTER);
        text = a.getText(2);
        a.recycle();
    }

    public void setText(CharSequence text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int unit, float size) {
        textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), getWidth() / 2f, y, textPaint);
        }
    }
}
