/*
 * Presenter that sends a payload to the ServiceLocator's device service, guarded by the inherited
 * sending flag.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class PairingCodePresenterImpl<V extends PairingCodeView> extends BasePresenter<V> implements PairingCodePresenter<V> {

    @Inject
    public PairingCodePresenterImpl()
    {
        super();
        sending = new AtomicBoolean(false);
    }

    @Override
    public void postPayload(Payload payload) {
        Bonsai.d("DeviceInfoPresenter","postPayload: payload = "+payload);
        // sending is set true before the post, so any later call sees it set and skips posting
        // until it is cleared.
        if (payload != null && !sending.get()) {
            sending.set(true);
            ServiceLocator.getInstance().getDeviceService().post(payload);
        } else {
            Bonsai.e("DeviceInfoPresenter","postPayload: payload is null!");
        }
    }
}
