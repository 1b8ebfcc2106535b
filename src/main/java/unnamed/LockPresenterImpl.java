package unnamed;

import com.dordefen.bonsai.Bonsai;

import javax.inject.Inject;

/**
 * Posts the locked status screen's payloads to the workflow, as DeviceInfoPresenterImpl does.
 */
public class LockPresenterImpl<V extends LockView> extends BasePresenter<V> implements LockPresenter<V> {

    @Inject
    public LockPresenterImpl() {
    }

    @Override
    public void postPayload(Payload payload) {
        if (payload != null) {
            AppServices.getInstance().getWorkflowService().postPayload(payload);
        } else {
            Bonsai.e("LockPresenter", "postPayload: payload is null!");
        }
    }
}
