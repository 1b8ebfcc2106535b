/*
 * Presenter that places its view in a given container and forwards payloads to the
 * ServiceLocator's device service.
 */
package unnamed;

import android.view.ViewGroup;

import com.dordefen.bonsai.Bonsai;

import java.util.List;

import javax.inject.Inject;

public class SelectModePresenterImpl<V extends SelectModeView> extends BasePresenter<V> implements SelectModePresenter<V> {

    @Inject
    public SelectModePresenterImpl() {
        super();
    }


    @Override
    public void renderIn(ViewGroup layout) {
        getView().showInContainer(layout);
    }

    @Override
    public void postPayload(Payload<List<ActionRequest>> payload) {
        // No null check or one-shot guard here: each call posts its payload, then logs.
        ServiceLocator.getInstance().getDeviceService().post(payload);
        Bonsai.d("SelectModePresenter", "posted payload");
    }

}
