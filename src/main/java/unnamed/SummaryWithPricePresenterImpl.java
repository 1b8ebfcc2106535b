/*
 * Presenter that shows its view inside a given container and posts a payload to the
 * ServiceLocator's device service, using its own posted flag so only the first non-null payload is
 * sent.
 */
package unnamed;

import android.view.ViewGroup;

import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class SummaryWithPricePresenterImpl<V extends SummaryWithPriceView> extends BasePresenter<V> implements SummaryWithPricePresenter<V> {
    /**
     * Starts false per instance and is only ever set, never cleared, within this class.
     */
    private AtomicBoolean posted = new AtomicBoolean(false);

    @Inject
    public SummaryWithPricePresenterImpl() {
        super();
    }

    @Override
    public void renderIn(ViewGroup layout) {

        getView().showInContainer(layout);
    }

    @Override
    public void postPayload(Payload payload) {
        Bonsai.d("SummaryPresenter","postPayload: payload = "+payload);
        if (payload != null && !posted.get()) {
            posted.set(true);
            ServiceLocator.getInstance().getDeviceService().post(payload);
        } else {
            Bonsai.e("SummaryPresenter","postPayload: payload is null!");
        }
    }
}
