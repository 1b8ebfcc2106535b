/*
 * Process-wide hub for action requests: dispatch writes a request into each configured store and
 * then pushes it synchronously to every current subscriber. Subscribing goes through an rx
 * Observable whose hook only registers the subscriber in a copy-on-write set and attaches an
 * unsubscribe action that removes it again, so a subscriber sees only requests dispatched after it
 * subscribed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class DataStoreHub {

    private static volatile    DataStoreHub                       instance    = null;
    /**
     * Created on first subscribe; the copy-on-write set lets notifySubscribers iterate while
     * subscribers are added or removed.
     */
    private Set<Subscriber<? super ActionRequest>> subscribers;
    private                    List<DataStore>                    stores;

    /**
     * Subscribing only registers the subscriber; requests reach it later through
     * notifySubscribers, never on subscribe. Unsubscribing removes it.
     */
    private Observable<ActionRequest> observable = Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(Object o) {
            addSubscriber((Subscriber) o);
        }

        public void addSubscriber(Subscriber<? super ActionRequest> subscriber) {
            if (subscribers == null) {
                subscribers = new CopyOnWriteArraySet<>();
            }
            subscribers.add(subscriber);
            subscriber.add(Subscriptions.create(() -> subscribers.remove(subscriber)));
        }
    });

    private DataStoreHub() {
        DataStore store;
        // Only the RAM type creates a store (a RamDataStore); other types add nothing.
        for (int i = 0; i < AppState.Storage.Defaults.types.size(); i++) {
            stores = new ArrayList<>(1);
            switch (AppState.Storage.Defaults.types.get(i)) {
                //ram
                case RAM:
                    store = new RamDataStore();
                    stores.add(store);
                    break;
            }

        }
    }

    /**
     * Double-checked locking on the volatile field makes the constructor run once per process.
     */
    public static DataStoreHub getInstance() {
        if (instance == null) {
            synchronized (DataStoreHub.class) {
                if (instance == null) {
                    instance = new DataStoreHub();
                }
            }
        }
        return instance;
    }

    /**
     * Stores are written before subscribers are told, so a subscriber reacting to the request
     * finds it already stored.
     */
    public void dispatch(ActionRequest action) {
        for (int i = 0; i < stores.size(); i++) {
            stores.get(i).put(action);
        }
        notifySubscribers(action);
    }

    private void notifySubscribers(ActionRequest action) {
        // With no subscriber yet, the request is only stored.
        if (subscribers != null && subscribers.size() > 0) {
            for (Subscriber<? super ActionRequest> subscriber : subscribers) {
                subscriber.onNext(action);
            }
        }
    }

    public void subscribe(Subscriber<? super ActionRequest> subscriber) {
        this.observable.subscribe(subscriber);
    }

}
