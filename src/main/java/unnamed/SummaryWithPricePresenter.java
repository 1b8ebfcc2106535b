/*
 * Payload presenter contract for SummaryWithPriceView that also renders into a container.
 */
package unnamed;

import android.view.ViewGroup;

public interface SummaryWithPricePresenter<V extends SummaryWithPriceView> extends PayloadPresenter<V> {
    void renderIn(ViewGroup layout);
}
