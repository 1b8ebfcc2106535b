package unnamed;

import android.view.View;

/**
 * Slides a view up from where it was placed to its resting position.
 */
public class SlideUpAnimator {
    public void animateIn(View view) {
        view.animate().translationY(0f).setInterpolator(new EaseOutInterpolator()).setStartDelay(150).setDuration(500).start();
    }
}
