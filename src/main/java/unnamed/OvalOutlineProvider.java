/*
 * Fills the outline with an oval set to the current bounds, copying them first so the oval follows
 * size changes; use is limited to API level 21 and up, where Outline exists.
 */
package unnamed;

import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class OvalOutlineProvider extends BaseOutlineProvider {

    @Override
    public void getOutline(Outline outline) {
        copyBounds(bounds);
        outline.setOval(bounds);
    }
}
