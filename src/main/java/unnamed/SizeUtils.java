package unnamed;

import com.bumptech.glide.util.Util;

/**
 * Checks a target's width and height.
 */
class SizeUtils {

    private SizeUtils() {
    }

    /**
     * True when both are above zero or Target#SIZE_ORIGINAL, as Glide decides.
     */
    static boolean isValidDimensions(int width, int height) {
        return Util.isValidDimensions(width, height);
    }
}
