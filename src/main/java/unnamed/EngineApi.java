package unnamed;

import rx.Observable;

/**
 * The workflow as the app's screens and services see it.
 */
public interface EngineApi {

    /** What the screens must show, in order. */
    Observable<Interaction> interactions();

    /** Hands what the user (or a test) produced to the workflow. */
    <T> void sendPayload(Payload<T> payload);

    void start();
}
