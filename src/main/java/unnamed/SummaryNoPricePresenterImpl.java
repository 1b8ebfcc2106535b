/*
 * Presenter that shows its view inside a given container and sends a payload to the
 * ServiceLocator's device service, posting only while the inherited sending flag is clear.
 */
package unnamed;

import android.view.ViewGroup;

import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class SummaryNoPricePresenterImpl<V extends SummaryNoPriceView> extends BasePresenter<V> implements SummaryNoPricePresenter<V> {

    @Inject
    public SummaryNoPricePresenterImpl()
    {
        super();
        sending=new AtomicBoolean(false);
    }

    @Override
    public void renderIn(ViewGroup layout) {
        getView().showInContainer(layout);
    }

    @Override
    public void postPayload(Payload payload) {
        Bonsai.d("SummaryPresenter","postPayload: payload = "+payload);
        // sending is set before posting, so a repeated call finds it true and skips the post.
        if (payload != null && !sending.get()) {
            sending.set(true);
            ServiceLocator.getInstance().getDeviceService().post(payload);
        } else {
            Bonsai.e("SummaryPresenter","postPayload: payload is null!");
        }
    }
}
