/*
 * Receives atomic activity elements from the storage facade, holds each in a pending queue of at
 * most 25, and while networkConnected is true removes it again and publishes it on the batch
 * subject as a one-element ATOMIC_ACTIVITIES payload. start() must run first: it builds the
 * subscriber, subscribes it to the storage facade and binds the network-state stream to this
 * object. Each network-state value first updates networkConnected and then drains the pending
 * queue through the same subscriber, so elements held while offline go out once connectivity
 * returns. setRunningAASet registers a set whose elements are removed as matching uuids pass; the
 * payload that empties the set carries status 1.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityBase;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityElement;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class AtomicActivityStorageObserver implements TestExecutor<List<String>> {

    private final String           logTag         = "AAStorageObserver";
    private              PublishSubject<Payload> batchSubject   = PublishSubject.create();
    private Payload<List<AtomicActivityElement>> currentBatch;
    private Map<Integer, List<String>>           pageIndex;
    private       Subscriber<AtomicActivityElement> storageSubscriber;
    private final AtomicActivityStorage             networkFacade;

    /**
     * The set being tracked; its list is shrunk in place as matching elements are sent, and the
     * field is reset to null once the list is empty.
     */
    private AtomicActivitySet runningAASet;
    private Set<Integer> ignoredCodes;
    //used to store those uuids which we consider "executed successfully".
    private List<String>  completedUuids;
    private final int                    queueCapacity          = 25;
    private       BlockingQueue<AtomicActivityElement> pendingQueue           = new LinkedBlockingQueue<>();
    private       CompositeDisposable                  networkDisposables     = new CompositeDisposable();
    /**
     * Seeded in the constructor from the connectivity helper, then overwritten by
     * StorageNetworkFunction for each network-state value; package-private so that function can
     * write it.
     */
    boolean                              networkConnected;

    public AtomicActivityStorageObserver(AtomicActivityStorage networkFacade) {
        this.networkFacade = networkFacade;
        // Replaces the unbounded queue from the field initializer with one holding at most 25
        // elements, so further elements are not queued once 25 are waiting.
        pendingQueue = new LinkedBlockingQueue<>(queueCapacity);
        this.ignoredCodes = new HashSet<>();
        ignoredCodes.add(4300);
        this.completedUuids = new ArrayList<>();
        networkConnected = isNetworkConnected();
    }

    private void subscribeStorage(Subscriber<AtomicActivityElement> observer) {
        // Builds a new subscriber and stores it in storageSubscriber; start() passes that field to
        // the storage facade, so this assignment must happen before that call.
        this.storageSubscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                Bonsai.d(logTag, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Bonsai.e(logTag, "onError", e);
            }

            @Override
            public void onNext(Object o) {
                // Elements arrive untyped; anything that is not an AtomicActivityElement fails
                // here with a ClassCastException.
                onElement((AtomicActivityElement) o);
            }

            public void onElement(AtomicActivityElement aaElement) {
                synchronized (AtomicActivityStorageObserver.class) {
                // Every element is queued first, even one that is sent at once, so an element
                // arriving while offline waits in pendingQueue until sendAllPendingMessages drains
                // it.
                enqueuePending(aaElement);
                //AtomicActivity coming from storage will be sent to server only if the network is connected.
                // if not, it will be only enqueued but not sent
                if (networkConnected) {
                    synchronized (AtomicActivityStorageObserver.class) {
                        //remove element from queue only if it hasn't been removed yet.
                        pendingQueue.remove(aaElement);
                        //send aa coming out from saved messages downstream.
                        if (aaElement instanceof AtomicActivityBase) {
                            // Reached only for AtomicActivityBase instances; any other element has
                            // already left the queue above and is not published.
                            List<AtomicActivityElement> aaToSend = new ArrayList<>(1);
                            aaToSend.add(aaElement);
                            //if the element belongs to the running set of atomic activities, it has been completed.
                            //add it to completedUuids
                            if (runningAASet != null && !runningAASet.getAtomicActivities().isEmpty()) {
                                // Matches by uuid with equals, so each running element's uuid must
                                // be non-null; only the first match is recorded and removed,
                                // through the iterator so the loop stays valid.
                                Iterator<AtomicActivityElement> it = runningAASet.getAtomicActivities().iterator();
                                while (it.hasNext()) {
                                    AtomicActivityElement aaRunningTest = it.next();
                                    if (aaRunningTest.uuid.equals(aaElement.uuid)) {
                                        completedUuids.add(aaRunningTest.uuid);
                                        //remove aa from set. Will use it later to determine when all aa have executed.
                                        it.remove();
                                        break;
                                    }
                                }
                            }

                            currentBatch = new Payload<>(aaToSend, Payload.EventSource.ATOMIC_ACTIVITIES);
                            // Example: with two elements in the running set, the first match
                            // leaves one and the payload keeps its status; the second empties the
                            // list, so that payload gets status 1 and runningAASet becomes null
                            // until setRunningAASet is called again.
                            if (runningAASet != null && runningAASet.getAtomicActivities().isEmpty()) {
                                Bonsai.d(logTag, "finished running aaSet!");
                                runningAASet = null;
                                currentBatch.status = 1;
                            }
                            // Subscribers of the batch subject receive the payload on the thread
                            // that delivered the element, while the class lock is still held.
                            batchSubject.onNext(currentBatch);
                        }
                    }
                }
                }
            }
        };

    }

    /**
     * Used only to seed networkConnected at construction; later values come from the network-state
     * stream.
     */
    private boolean isNetworkConnected() {
        return NetworkFacade.getInstance().isNetworkConnected();
    }

    /**
     * Does not block; the element is not queued while the queue holds 25 elements or on an interrupt.
     */
    private void enqueuePending(AtomicActivityElement element) {
        try {
            Bonsai.d(logTag, "putInPendingQueue: " + element.uuid);
            // With a zero timeout the offer returns at once; an element refused here is still
            // published by onElement when networkConnected is true, and is lost only while
            // offline.
            if (!pendingQueue.offer(element, 0, TimeUnit.MILLISECONDS)) {
                Bonsai.e(logTag, "putInPendingQueue: queue full, not queued: " + element.uuid);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public PublishSubject getBatchSubject() {
        return batchSubject;
    }

    @Override
    public void start() {
        // Order matters: subscribeStorage assigns storageSubscriber and the next line passes that
        // field on, so swapping them would hand over the earlier value, null on first start.
        subscribeStorage(this.storageSubscriber);
        networkFacade.subscribe(this.storageSubscriber);
        //bind pending processing with network availability
        networkDisposables.add(createNetworkDisposable());
    }


    @Override
    public void setPageIndex(Map<Integer, List<String>> pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setRunningAASet(AtomicActivitySet aaSet) {
        // A rejected set is only logged, and whatever set was tracked before stays in place.
        if(aaSet != null && aaSet.getAtomicActivities() != null && !aaSet.getAtomicActivities().isEmpty()) {
            this.runningAASet = aaSet;
        }else{
            Bonsai.e(logTag, "setCurrentRunningAASet: set is null OR aa list is null or empty!");
        }
    }

    /**
     * Runs from StorageSendFunction for each network-state value. Each pass sleeps 100 ms, polls
     * one element under the class lock and feeds it back through storageSubscriber.onNext, which
     * queues and removes it again before publishing; for example, three held elements take about
     * 300 ms of sleeps. When networkConnected turns false the loop stops and the rest stay queued.
     */
    final void sendAllPendingMessages() {
        AtomicActivityElement take;
        while (networkConnected && !pendingQueue.isEmpty()) {
            try {
                Bonsai.d(logTag, "sendAllPendingMessages");
                Thread.sleep(100);
                synchronized (AtomicActivityStorageObserver.class) {
                    take = pendingQueue.poll();
                }
                // poll returns null if another thread emptied the queue between the isEmpty check
                // and the poll.
                if (take == null) {
                    break;
                }
                storageSubscriber.onNext(take);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private Disposable createNetworkDisposable() {
        // Each network value passes through StorageNetworkFunction, which records it in
        // networkConnected, and then StorageSendFunction, which drains the queue, so the drain
        // always sees the new state.
        return InitializationManager.networkState.map(StorageNetworkFunction.create(this)).map(StorageSendFunction.create(this)).subscribe();
    }
}
