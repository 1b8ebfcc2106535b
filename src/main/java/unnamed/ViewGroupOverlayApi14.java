/*
 * Overlay for API 14 and later that attaches extra views to a host ViewGroup by passing add and
 * remove straight to the overlayViewGroup set up by ViewGroupOverlayBase.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

@RequiresApi(14)
class ViewGroupOverlayApi14 extends ViewGroupOverlayBase implements ViewGroupOverlayImpl {

    ViewGroupOverlayApi14(Context context, ViewGroup hostView, View requestingView) {
        super(context, hostView, requestingView);
    }

    static ViewGroupOverlayApi14 getOverlay(ViewGroup viewGroup) {
        // The cast throws ClassCastException if createFrom returns a different
        // ViewGroupOverlayBase type.
        return (ViewGroupOverlayApi14) ViewGroupOverlayBase.createFrom(viewGroup);
    }

    @Override
    public void add(@NonNull View view) {
        overlayViewGroup.add(view);
    }

    @Override
    public void remove(@NonNull View view) {
        overlayViewGroup.remove(view);
    }

}
