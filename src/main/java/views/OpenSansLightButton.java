/*
 * Button that always shows the OpenSans-Light font from app assets. Each constructor runs the
 * superclass first, so XML attributes and styles apply, and then sets the asset typeface over
 * them.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class OpenSansLightButton extends Button {

    public OpenSansLightButton(Context context) {
        super(context);
        setOpenSansRegularFont(context);
    }

    public OpenSansLightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpenSansRegularFont(context);
    }

    public OpenSansLightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOpenSansRegularFont(context);
    }

    /**
     * The four-argument superclass constructor exists only from API level 21 onward.
     */
    @TargetApi(21) public OpenSansLightButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOpenSansRegularFont(context);
    }

    /**
     * Loads the asset afresh on every call, so each new button gets its own Typeface object.
     */
    private void setOpenSansRegularFont(Context context){
        Typeface font=Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
        setTypeface(font);
    }
}
