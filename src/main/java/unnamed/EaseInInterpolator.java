/*
 * Eases in steeply by raising progress to the tenth power, so 0.5 maps to about 0.001.
 */
package unnamed;

import android.view.animation.Interpolator;

public class EaseInInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float v) {
        return (float) Math.pow(v, 10);
    }
}
