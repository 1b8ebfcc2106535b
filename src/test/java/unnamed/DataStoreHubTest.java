package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

/** The hub the data layer's user selections go through, and a subscriber that leaves it. */
public class DataStoreHubTest {

    @Test
    public void aSubscriberThatUnsubscribedGetsNoMoreRequests() {
        List<ActionRequest> received = new ArrayList<>();
        Subscriber<ActionRequest> subscriber = new Subscriber<ActionRequest>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ActionRequest request) {
                received.add(request);
            }
        };
        DataStoreHub hub = DataStoreHub.getInstance();
        hub.subscribe(subscriber);
        ActionRequest first = new ActionRequest("select", "contacts", null);
        hub.dispatch(first);
        subscriber.unsubscribe();
        hub.dispatch(new ActionRequest("select", "photos", null));

        assertEquals(Collections.singletonList(first), received);
    }
}
