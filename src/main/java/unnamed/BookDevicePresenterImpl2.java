/*
 * Presenter that forwards a payload to the ServiceLocator's device service, guarded by a sending
 * flag.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class BookDevicePresenterImpl2<V extends BookDeviceView2> extends BasePresenter<V> implements BookDevicePresenter2<V> {

    @Inject
    public BookDevicePresenterImpl2()
    {
        super();
        sending = new AtomicBoolean(false);
    }

    @Override
    public void postPayload(Payload payload) {
        Bonsai.d("BookDevicePresenter","postPayload: payload = "+payload);
        // The inherited sending flag is set before posting, so later calls find it true and skip
        // the post until something clears it.
        if (payload != null && !sending.get()) {
            sending.set(true);
            ServiceLocator.getInstance().getDeviceService().post(payload);
        } else {
            Bonsai.e("BookDevicePresenter","postPayload: payload is null!");
        }
    }
}
