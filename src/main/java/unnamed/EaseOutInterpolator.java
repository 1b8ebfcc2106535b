/*
 * Eases out as 1 - (1 - v)^2.3: fast at first and slowing toward the end, with 0 and 1 mapping to
 * themselves.
 */
package unnamed;

import android.view.animation.Interpolator;

public class EaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float v) {
        return (float) (1 - Math.pow(1 - v, 2.3));
    }
}
