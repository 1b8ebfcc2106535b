/*
 * Carries the Android context that CrossLayerInitTask reads when it is constructed.
 */
package unnamed;

import android.content.Context;

public class CrossLayerParams extends LayerParams {
    public final Context context;

    public CrossLayerParams(Context context) {
        this.context = context;
    }
}
