/*
 * Pairs a SocketEventType with an untyped payload; only the type has a getter.
 */
package unnamed;

public class SocketEvent {
    private SocketEventType type;
    private Object payload;

    public SocketEvent(SocketEventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public SocketEventType getType() {
        return type;
    }
}
