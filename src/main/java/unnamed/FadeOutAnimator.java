package unnamed;

import android.view.View;

/**
 * Fades a view out.
 */
public class FadeOutAnimator {
    public void animateOut(View view) {
        view.animate().alpha(0f).setDuration(300).start();
    }
}
