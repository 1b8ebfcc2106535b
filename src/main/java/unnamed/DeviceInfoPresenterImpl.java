/*
 * Presenter for the device info screen that forwards the view's payloads to the workflow service
 * reached through AppServices.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class DeviceInfoPresenterImpl<V extends InfoView> extends BasePresenter<V>
implements InfoPresenter<V> {

    @Inject
    public DeviceInfoPresenterImpl() {
        sending = new AtomicBoolean(false);
    }

    @Override
    public void postPayload(Payload payload) {
        Bonsai.d("DeviceInfoPresenter", "postPayload: payload = " + payload);
        // Every non-null payload is posted, including repeats; a null payload is only logged.
        if (payload != null) {
            AppServices.getInstance().getWorkflowService().postPayload(payload);
        } else {
            Bonsai.e("DeviceInfoPresenter", "postPayload: payload is null!");
        }
    }
}
