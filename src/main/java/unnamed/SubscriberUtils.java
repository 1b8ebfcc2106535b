/*
 * Delivers one value to a live subscriber and optionally completes it; a null or unsubscribed
 * subscriber receives nothing.
 */
package unnamed;

import rx.Subscriber;

public final class SubscriberUtils {
    private SubscriberUtils() {
    }

    public static <T> void emit(Subscriber<T> subscriber, T data, boolean complete) {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.onNext(data);
            if (complete) {
                subscriber.onCompleted();
            }
        }
    }
}
