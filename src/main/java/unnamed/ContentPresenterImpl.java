package unnamed;

import com.dordefen.bonsai.Bonsai;

import javax.inject.Inject;

/**
 * Posts the device info screen's payloads to the workflow, as DeviceInfoPresenterImpl does.
 */
public class ContentPresenterImpl<V extends ContentView> extends BasePresenter<V> implements ContentPresenter<V> {

    @Inject
    public ContentPresenterImpl() {
    }

    @Override
    public void postPayload(Payload payload) {
        if (payload != null) {
            AppServices.getInstance().getWorkflowService().postPayload(payload);
        } else {
            Bonsai.e("ContentPresenter", "postPayload: payload is null!");
        }
    }
}
