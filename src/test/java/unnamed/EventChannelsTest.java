package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class EventChannelsTest {

    /** The engine reads 3 as "server unreachable", 0/2 as (re)connected and 1 as connection lost. */
    @Test
    public void socketEventsBecomeTheConnectionStatesTheEngineActsOn() {
        final List<Integer> states = new ArrayList<>();
        EventChannels channels = EventChannels.getInstance();
        channels.unsubscribe(); // a session of an earlier test ends
        channels.subscribe(Channels.MAIN_CHANNEL, new Subscriber<ConnectionState>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ConnectionState state) {
                states.add(state.getState());
            }
        });

        channels.onValue("networkEvent", new SocketEvent(SocketEventType.SocketConnectTimeout, null));
        channels.onValue("networkEvent", new SocketEvent(SocketEventType.SocketConnected, null));
        channels.onValue("networkEvent", new SocketEvent(SocketEventType.SocketDisconnected, null));
        channels.onValue("networkEvent", new SocketEvent(SocketEventType.SocketConnected, null));
        channels.unsubscribe();
        channels.onValue("networkEvent", new SocketEvent(SocketEventType.SocketDisconnected, null));

        assertEquals(java.util.Arrays.asList(3, 0, 1, 2), states);
    }
}
