/*
 * Reads a color resource by id, through ContextCompat on API 23 and later and through the
 * deprecated Resources.getColor(int) on older versions.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    @SuppressWarnings("deprecation")
    public static final int getColor2(Context context, int id) {

        int result = 0;
        final int version = android.os.Build.VERSION.SDK_INT;

        if (version >= android.os.Build.VERSION_CODES.M) {
            result = ContextCompat.getColor(context, id);

        } else {
            result = context.getResources().getColor(id);
        }

        return result;
    }
}
