/*
 * Single shared store for activity statuses and results. It fans writes out to the storage
 * backends chosen for Settings2.edition and pushes each saved activity or set to RxJava
 * subscribers. Statuses live only in the RAM backend, an InMemoryStorage. Saved activities and
 * sets go to every backend in list order, then to subscribers. The backend list is built once, on
 * the first getInstance call, so Settings2.edition and ApplicationHolder must be set before that
 * call.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityElement;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;
import com.fendevex.diagnostics.sdk.businessEntities.base.AtomicActivityElementStatus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

public class AtomicActivityStorage {

    private final String tag = "AtomicActivityStorage";

    // singleton
    private static volatile AtomicActivityStorage instance = null;
    /**
     * Filled by the Observable's OnSubscribe and null until the first subscribe.
     */
    private Set<Subscriber<? super AtomicActivityElement>> subscribers;
    /**
     * Each subscription only registers the subscriber in the set; items are emitted by
     * notifySubscribers, and no completion is sent.
     */
    private Observable<AtomicActivityElement> observable = Observable.create(new Observable.OnSubscribe() {
        public void addSubscriber(Subscriber<? super AtomicActivityElement> subscriber) {
            if(subscribers == null) {
                subscribers = new HashSet<>(1);
            }
            subscribers.add(subscriber);
        }
        @Override
        public void call(Object o) {
            addSubscriber((Subscriber) o);
        }
    });

    /**
     * Built at construction from the edition set at that moment; it is null when createHandlers
     * finds no entry for that edition.
     */
    private List<StorageBackend> storages = StorageImplFactory.createHandlers(Settings2.edition);

    // custom getter
    public static AtomicActivityStorage getInstance() {
        // Double-checked locking on the volatile field, so only one instance is created even when
        // several threads make the first call at once.
        if(instance == null) {
            synchronized (AtomicActivityStorage.class) {
                if(instance == null) {
                    instance = new AtomicActivityStorage();
                }
            }
        }
        return instance;
    }

    // private constructor
    private AtomicActivityStorage() {
    }

    public synchronized AtomicActivityElementStatus getStatus(String uuid) {
        // Returns null when no InMemoryStorage is present, and also for a uuid it has never
        // stored.
        StorageBackend storage = findStorage(storages, StorageType.RAM);
        if(storage != null) {
            return storage.getStatus(uuid);
        } else {
            return null;
        }
    }

    public synchronized void setStatus(String uuid, AtomicActivityElementStatus status) {
        StorageBackend storage = findStorage(storages, StorageType.RAM);
        if (storage != null) {
            storage.setStatus(uuid, status);
        }
    }

    public synchronized void saveActivity(AtomicActivity activity) {
        for (int i = 0; i < storages.size(); i++) {
            storages.get(i).saveActivity(activity);
        }
        // Subscribers are notified after all backends have stored the activity, while this lock is
        // still held.
        notifySubscribers(activity);
    }

    public synchronized void saveActivitySet(AtomicActivitySet activitySet) {
        for (int i = 0; i < storages.size(); i++) {
            storages.get(i).saveActivitySet(activitySet);
        }
        notifySubscribers(activitySet);
    }

    /**
     * Returns the first backend of the target's class, or null for a null or empty list or when
     * nothing matches.
     */
    private StorageBackend findStorage(List<StorageBackend> backends, StorageType target) {
        if(backends != null && !backends.isEmpty()) {
            for (int i = 0; i < backends.size(); i++) {
                StorageBackend b = backends.get(i);
                switch (target) {
                    case RAM:
                        if (b instanceof InMemoryStorage) {
                            return b;
                        }
                        break;
                    case PERSISTENT:
                        if (b instanceof PersistentStorage) {
                            return b;
                        }
                        break;
                }
            }
        }
        return null;
    }

    private void notifySubscribers(AtomicActivityElement element) {
        if(subscribers != null && subscribers.size() > 0) {
            for (Subscriber<? super AtomicActivityElement> subscriber: subscribers) {
                subscriber.onNext(element);
            }
        }
    }

    public void subscribe(Subscriber<? super AtomicActivityElement> subscriber) {
        observable.subscribe(subscriber);
    }

}
