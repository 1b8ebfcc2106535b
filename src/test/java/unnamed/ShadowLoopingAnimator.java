package unnamed;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * An animator repeats as often as the app asks, as on a phone: Robolectric's own shadow turns an endless repeat
 * (ValueAnimator.INFINITE, e.g. a Lottie view's loop(true)) into a single one, after which the animation ends.
 */
@Implements(ValueAnimator.class)
public class ShadowLoopingAnimator extends ShadowValueAnimator {

    @RealObject
    private ValueAnimator realObject;

    @Override
    @Implementation
    protected void setRepeatCount(int count) {
        reflector(Real.class, realObject).setRepeatCount(count);
    }

    @ForType(ValueAnimator.class)
    interface Real {
        @Direct
        void setRepeatCount(int count);
    }
}
