package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shakes a view sideways and brings it back to rest.
 */
public class ShakeAnimator {
    public void animate(View view) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(500).start();
    }
}
