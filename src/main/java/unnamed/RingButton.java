package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Base of the ring buttons: a clickable text view whose inner ring shows innerRingColor, clickColor
 * while pressed and disabledColor while disabled.
 */
public abstract class RingButton extends TextView {

    protected int innerRingColor;
    protected int clickColor;
    protected int disabledColor;

    public RingButton(Context context) {
        super(context);
        setClickable(true);
    }

    public RingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public abstract void setInnerColor(int color);

    public abstract void setInnerColorDisable(int color);

    public abstract void setClickEffect(int color);

    /**
     * Shows the colour of the current state: disabled, pressed or normal.
     */
    protected void refreshState() {
        if (!isEnabled()) {
            setInnerColorDisable(disabledColor);
        } else if (isPressed()) {
            setClickEffect(clickColor);
        } else {
            setInnerColor(innerRingColor);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        refreshState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshState();
    }
}
