/*
 * Base for Button subclasses that draw their own inner colour: subclasses implement the colour
 * setters, and this class picks which colour to apply. On touch, a press shows clickColor and
 * release restores innerColor, but only when the button is clickable. refreshColor and
 * setDisableMode choose between the normal colour and the disabled colour.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public abstract class InnerColorButton extends Button {

    protected int innerColor;
    protected int clickColor;
    protected int disabledColor;

    public InnerColorButton(Context context) {
        super(context);
    }

    /**
     * Chooses by the view's current clickable state, so call it after changing clickability or any
     * of the colours.
     */
    protected void refreshColor() {
        if (isClickable()) {
            setInnerColor(innerColor);
        } else {
            setInnerColorDisable(disabledColor);
        }
    }

    public InnerColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setExternalBorderColor(int eBcolor);

    public abstract void setInnerBorderColor(int iBcolor);

    public abstract void setInnerColor(int color);

    public abstract void setInnerColorDisable(int originColor);

    public abstract void setClickEffect(int color);

    public void setInnerColorClick(int clickColor) {
        this.clickColor = clickColor;
        invalidate();
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP change the colour, while MOVE and CANCEL leave it as it is. The event
        // always goes on to super, so normal click handling still runs.
        if (isClickable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setClickEffect(clickColor);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    setClickEffect(innerColor);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only delegates to super, so the colour is not refreshed here; call refreshColor or
        // setDisableMode to update it.
        super.setClickable(clickable);
    }

    protected void setDisableMode(boolean clickable) {
        if (clickable != false) {
            setInnerColor(innerColor);
        } else {
            setInnerColorDisable(disabledColor);
        }
    }

    /**
     * Stores the colour without redrawing; it shows on the next refreshColor or
     * setDisableMode(false).
     */
    public void setDisableColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }

}
