package unnamed;

/**
 * A message into the workflow: what the screens, the tests or the connection hand on, tagged with
 * where it comes from.
 */
public class Payload<T> {
    public final T data;
    public final EventSource source;
    /** 1 on the test-result batch that completes the running set. */
    public int status;

    public Payload(T data, EventSource source) {
        this.data = data;
        this.source = source;
    }

    public T getData() {
        return data;
    }

    public EventSource getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "Payload{" + source + ", " + data + "}";
    }

    public enum EventSource {
        EMPTY,
        USER_SELECTION,
        AUTHENTICATION_CODE,
        FEATURES,
        BUTTON,
        ATOMIC_ACTIVITIES,
        AA_SET_CALLBACK,
        SCHEDULED_DISCONNECT_EVENT
    }
}
