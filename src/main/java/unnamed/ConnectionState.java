package unnamed;

/**
 * A state change or command on an event channel. Connection: 0 connected, 1 lost, 2 reconnected,
 * 3 failed, 4 disconnection scheduled. Commands: 10 authentication code, 11 analyze the
 * workload, 12 restart the session, 13 process a payload, 14 run a test set; data is the argument.
 */
public class ConnectionState {
    private final int state;
    private final Object data;

    public ConnectionState(int state, Object data) {
        this.state = state;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ConnectionState{" + state + "}";
    }
}
