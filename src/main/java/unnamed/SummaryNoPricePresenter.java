/*
 * Payload presenter contract for SummaryNoPriceView that also renders into a container.
 */
package unnamed;

import android.view.ViewGroup;

public interface SummaryNoPricePresenter<V extends SummaryNoPriceView> extends PayloadPresenter<V> {

    void renderIn(ViewGroup layout);

}
