/*
 * Image-button counterpart of the inner-colour button: subclasses draw the colours, and this class
 * decides when each one applies. Pressing a clickable button shows clickColor, and releasing it
 * restores innerColor. Changing clickability through setClickable applies the normal or disabled
 * colour before the state changes. Any background passed in is replaced with none.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public abstract class InnerColorImageButton extends AppCompatImageButton {

    protected int innerColor;
    protected int clickColor;
    protected int disabledColor;

    public InnerColorImageButton(Context context) {
        super(context);
    }

    protected void refreshColor() {
        if (isClickable()) {
            setInnerColor(innerColor);
        } else {
            setInnerColorDisable(disabledColor);
        }
    }

    public InnerColorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerColorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setInnerColor(int innerColor);

    public abstract void setInnerColorDisable(int disableColor);

    public abstract void setClickEffect(int innerColor);

    @Override
    public void setBackground(Drawable background) {
        // The argument is ignored and null is passed on, so the view keeps no background drawable
        // set through this method.
        super.setBackground(null);
    }

    public void setInnerColorClick(int innerColor) {
        // Requests both invalidate and requestLayout at once, though the new colour is only used
        // on the next press.
        this.clickColor = innerColor;
        invalidate();
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
        // The colour is applied from the new value before super records it, so setDisableMode
        // receives the argument rather than reading isClickable.
        setDisableMode(clickable);
        super.setClickable(clickable);
    }

    protected void setDisableMode(boolean clickable) {
        if (clickable != false) {
            setInnerColor(innerColor);
        } else {
            setInnerColorDisable(disabledColor);
        }
    }

    public void setDisableColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }

}
