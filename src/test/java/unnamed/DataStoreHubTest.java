package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;

import rx.observers.TestSubscriber;

/** The hub the data layer's user selections go through, and a subscriber that leaves it. */
public class DataStoreHubTest {

    @Test
    public void aSubscriberThatUnsubscribedGetsNoMoreRequests() {
        TestSubscriber<ActionRequest> subscriber = new TestSubscriber<>();
        DataStoreHub hub = DataStoreHub.getInstance();
        hub.subscribe(subscriber);
        ActionRequest first = new ActionRequest("select", "contacts", null);
        hub.dispatch(first);
        subscriber.unsubscribe();
        hub.dispatch(new ActionRequest("select", "photos", null));

        assertEquals(Collections.singletonList(first), subscriber.getOnNextEvents());
    }
}
