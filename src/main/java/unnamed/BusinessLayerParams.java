/*
 * Carries the Android context that BusinessLayerInitTask reads when it is constructed.
 */
package unnamed;

import android.content.Context;

public class BusinessLayerParams extends LayerParams {
    public final Context context;

    public BusinessLayerParams(Context context) {
        this.context = context;
    }
}
