package unnamed;

import com.dordefen.bonsai.Bonsai;

/**
 * Turns a payload sent to the workflow into the command the engine acts on: a login code, a
 * scheduled disconnection, or an answer to process (sent to the server).
 */
public class WorkloadRouter {
    private final WorkloadQueue queue;
    private final TestResultCallback callback;

    public WorkloadRouter(WorkloadQueue queue, TestResultCallback callback) {
        this.queue = queue;
        this.callback = callback;
    }

    public void route(Payload<?> payload) {
        Bonsai.d("WorkloadRouter", "route: " + payload);
        EventChannels channels = EventChannels.getInstance();
        switch (payload.source) {
            case AUTHENTICATION_CODE:
                channels.publish(Channels.MAIN_CHANNEL, new ConnectionState(10, payload.data));
                break;
            case SCHEDULED_DISCONNECT_EVENT:
                channels.publish(Channels.MAIN_CHANNEL, new ConnectionState(4, null));
                break;
            default:
                channels.publish(Channels.MAIN_CHANNEL, new ConnectionState(13, payload));
                break;
        }
    }
}
