package unnamed;

import com.dordefen.bonsai.Bonsai;

import javax.inject.Inject;

/**
 * Posts the single-choice question screen's payloads to the workflow, as DeviceInfoPresenterImpl does.
 */
public class AlertPresenterImpl<V extends AlertView> extends BasePresenter<V> implements AlertPresenter<V> {

    @Inject
    public AlertPresenterImpl() {
    }

    @Override
    public void postPayload(Payload payload) {
        if (payload != null) {
            AppServices.getInstance().getWorkflowService().postPayload(payload);
        } else {
            Bonsai.e("AlertPresenter", "postPayload: payload is null!");
        }
    }
}
