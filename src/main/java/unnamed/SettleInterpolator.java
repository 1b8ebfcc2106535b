package unnamed;

import android.view.animation.Interpolator;

/**
 * Eases out quadratically, for the bounce's drop back towards its rest.
 */
public class SettleInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float v) {
        return 1 - (1 - v) * (1 - v);
    }
}
