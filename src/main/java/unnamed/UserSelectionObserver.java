/*
 * Subscribes to DataStoreHub and republishes each action request as a one-element USER_SELECTION
 * payload on its batch subject. start() must run first; it builds the subscriber and hands it to
 * the hub, so only requests dispatched afterwards are seen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import rx.Subscriber;
import rx.subjects.PublishSubject;

public class UserSelectionObserver implements StorageObserver<List<String>> {

    private final String                                    logTag    = "UserSelectionStorageObserver";
    private       PublishSubject<Payload<List<ActionRequest>>> batchSubject   = PublishSubject.create();
    private       Payload<List<ActionRequest>>              batch;
    private       Map<Integer, List<String>>                pageIndex;
    //observer of DataStoreHub
    private       Subscriber<ActionRequest>                 subscriber;

    //reference to DataStoreHub. Used to subscribe()
    private final DataStoreHub                              hub;

    private Queue<ActionRequest> queue;
    private final int          capacity  = 25;

    public UserSelectionObserver(DataStoreHub hub) {
        this.hub = hub;
        this.queue = new LinkedBlockingQueue<>(capacity);

    }

    private void subscribeHub(Subscriber<ActionRequest> observer) {
        // Replaces the subscriber field; this must happen before hub.subscribe, which receives
        // that field.
        this.subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                onRequest((ActionRequest) o);
            }

            public void onRequest(ActionRequest actionRequest) {
                // The class-level lock serialises publishing across all instances, so each batch
                // assignment is paired with its own onNext.
                synchronized (UserSelectionObserver.class) {

                    List<ActionRequest> tmpList = new ArrayList<>(1);
                    tmpList.add(actionRequest);
                    batch = new Payload<>(tmpList, Payload.EventSource.USER_SELECTION);
                    batchSubject.onNext(batch);
                }
            }
        };
    }

    @Override
    public PublishSubject getBatchSubject() {
        return batchSubject;
    }

    @Override
    public void start() {
        // Order matters: swapping these lines would hand the hub the previous subscriber, null on
        // first start.
        subscribeHub(subscriber);
        hub.subscribe(subscriber);
    }



    @Override
    public void setPageIndex(Map<Integer, List<String>> pageIndex) {
        this.pageIndex = pageIndex;
    }
}
