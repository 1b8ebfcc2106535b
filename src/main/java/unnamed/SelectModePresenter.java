/*
 * Select-mode presenter contract: render into a container and post a list of ActionRequest.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.List;

public interface SelectModePresenter<V extends SelectModeView> extends Presenter<V> {
    void renderIn(ViewGroup layout);

    void postPayload(Payload<List<ActionRequest>> payload);
}
