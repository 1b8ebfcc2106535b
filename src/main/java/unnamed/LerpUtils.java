package unnamed;

/**
 * Linear interpolation between two values.
 */
class LerpUtils {

    private LerpUtils() {
    }

    /**
     * Returns the value the fraction lies between start and end: 0 gives start, 1 gives end.
     */
    static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }
}
