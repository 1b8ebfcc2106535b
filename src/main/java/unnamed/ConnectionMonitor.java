package unnamed;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Payloads the connection itself produces for the workflow (such as a scheduled disconnection).
 */
public class ConnectionMonitor {
    private final PublishSubject<Payload<?>> payloads = PublishSubject.create();

    public Observable<Payload<?>> getPayloads() {
        return payloads;
    }

    public void post(Payload<?> payload) {
        payloads.onNext(payload);
    }
}
