/*
 * Presenter for the end-session screen that posts at most one payload per instance to the workflow
 * service.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class EndSessionPresenterImpl<V extends EndSessionView> extends BasePresenter<V>
implements EndSessionPresenter<V> {

    @Inject
    public EndSessionPresenterImpl() {
        sending = new AtomicBoolean(false);
    }

    @Override
    public void postPayload(Payload payload) {
        Bonsai.d("EndSessionPresenter", "postPayload: payload = " + payload);

        // The sending flag turns true on the first non-null payload and is never cleared here, so
        // every later call takes the else branch.
        if (payload != null && !sending.get()) {
            sending.set(true);
            AppServices.getInstance().getWorkflowService().postPayload(payload);
        } else {
            Bonsai.e("EndSessionPresenter", "postPayload: payload is null!");
        }
    }
}
