package unnamed;

import java.util.EnumMap;
import java.util.Map;

import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Carries connection states and workflow commands to the engine. As a KeyValueCallback on the
 * network's "networkEvent" it turns the socket's events into connection states.
 */
public class EventChannels implements KeyValueCallback {
    private static final EventChannels instance = new EventChannels();

    private final Map<Channels, Subject<ConnectionState, ConnectionState>> channels = new EnumMap<>(Channels.class);
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean wasConnected;

    public static EventChannels getInstance() {
        return instance;
    }

    private synchronized Subject<ConnectionState, ConnectionState> channel(Channels name) {
        Subject<ConnectionState, ConnectionState> subject = channels.get(name);
        if (subject == null) {
            subject = new SerializedSubject<>(PublishSubject.<ConnectionState>create());
            channels.put(name, subject);
        }
        return subject;
    }

    public synchronized void subscribe(Channels name, Subscriber<ConnectionState> subscriber) {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(channel(name).subscribe(subscriber));
    }

    /** Ends the engine's session: its subscribers go, and the next connection counts as a first one. */
    public synchronized void unsubscribe() {
        subscriptions.unsubscribe();
        wasConnected = false;
    }

    public void publish(Channels name, ConnectionState state) {
        channel(name).onNext(state);
    }

    @Override
    public void onValue(String key, Object value) {
        if (!(value instanceof SocketEvent)) {
            return;
        }
        switch (((SocketEvent) value).getType()) {
            case SocketConnected:
                InitializationManager.networkState.onNext(true);
                publish(Channels.MAIN_CHANNEL, new ConnectionState(wasConnected ? 2 : 0, null));
                wasConnected = true;
                break;
            case SocketDisconnected:
                InitializationManager.networkState.onNext(false);
                publish(Channels.MAIN_CHANNEL, new ConnectionState(1, null));
                break;
            case NetworkConnectionEstablished:
            case NetworkConnectionReestablished:
                // The network is up; the socket's own connect follows.
                break;
            default:
                publish(Channels.MAIN_CHANNEL, new ConnectionState(wasConnected ? 1 : 3, null));
                break;
        }
    }
}
