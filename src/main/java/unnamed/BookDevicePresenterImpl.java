/*
 * Sends a book-device payload through the service locator's sender, guarded by the sending flag
 * that its constructor creates.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class BookDevicePresenterImpl<V extends BookDeviceView> extends BasePresenter<V> implements BookDevicePresenter<V> {

    @Inject
    public BookDevicePresenterImpl() {
        sending = new AtomicBoolean(false);
    }

    @Override
    public void postPayload(Payload payload) {
        Bonsai.d("BookDevicePresenter", "postPayload: payload = " + payload);

        // Only a non-null payload posted while the flag is false goes out; the flag then stays
        // true here, so later calls log an error and send nothing.
        if (payload != null && !sending.get()) {
            sending.set(true);
            ServiceLocator.getInstance().getPayloadSender().send(payload);
        } else {
            Bonsai.e("BookDevicePresenter", "postPayload: payload is null!");
        }
    }

}
