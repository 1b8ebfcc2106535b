package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendevex.shindan.proCare.layers.network.RetrofitProtocol;
import com.fendevex.shindan.proCare.layers.network.data.StartOnlineSessionCommand;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import sessionserver.SessionServer;

/** The server link App's layers build, as a message from the server reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SocketIoNetworkProviderTest {

    /** A workload with the session's id: handed on, acked, and the id and peer id kept over a restart. */
    @Test
    public void aWorkloadCarryingTheSessionIdIsHandedOnAckedAndTheIdsAreKept() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Socket socket = providerSocket();
        List<Object> handed = new ArrayList<>();
        KeyValueCallback listener = (key, value) -> handed.add(value);
        NetworkFacade.getInstance().sendKeyValue(3, listener);
        List<Object[]> acks = new ArrayList<>();

        socket.listeners("workloadUpdated").get(0).call(new JSONObject(
                "{\"context\":{\"sessionId\":\"S-1\",\"peerId\":\"P-1\"},\"type\":\"SCREEN\"}"), (Ack) acks::add);
        NetworkFacade.getInstance().removeKeyValue(3, listener);

        assertEquals(1, handed.size());
        assertEquals(1, acks.size());
        NetworkFacade restarted = new NetworkFacade();
        restarted.loadToken();
        restarted.loadUserId();
        assertEquals("S-1", restarted.getToken());
        assertEquals("P-1", restarted.userId);
    }

    /** A workload update with a clean status and no data ends the session: the kept id is dropped. */
    @Test
    public void aWorkloadUpdateWithoutDataEndsTheSession() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Socket socket = providerSocket();
        NetworkFacade.getInstance().setToken("S-2");

        socket.listeners("workloadUpdated").get(0).call(new JSONObject("{\"status\":{\"errorCode\":0}}"));

        assertNull(NetworkFacade.getInstance().getToken());
        NetworkFacade restarted = new NetworkFacade();
        restarted.loadToken();
        assertNull(restarted.getToken());
    }

    /** A session start sent while the socket is still connecting waits for the connection, then goes. */
    @Test
    public void aSessionStartSentBeforeTheSocketConnectsGoesOnceItHas() throws Exception {
        SessionServer server = EngineStandIn.start(EngineStandIn.script());
        try {
            RetrofitProtocol protocol = new RetrofitProtocol();
            protocol.initDiagnostic(null);
            Thread start = new Thread(() -> protocol.createRequest(1, new StartOnlineSessionCommand("session-1234", "device")));
            start.start();
            while (start.getState() != Thread.State.TIMED_WAITING) {
                Thread.sleep(10);
            }
            Socket socket = IO.socket(System.getProperty("session_socket_url"));
            CountDownLatch firstWorkload = new CountDownLatch(1);
            // as SocketIoNetworkProvider joins them: the connection releases the waiting emit
            socket.on(Socket.EVENT_CONNECT, args -> protocol.initialize())
                    .on("processWorkload", args -> firstWorkload.countDown());
            protocol.connectSocket(socket);
            assertTrue(firstWorkload.await(20, TimeUnit.SECONDS));
            socket.close();
        } finally {
            server.stop();
        }
    }

    private static Socket providerSocket() throws Exception {
        Field field = SocketIoNetworkProvider.class.getDeclaredField("socket");
        field.setAccessible(true);
        return (Socket) field.get(NetworkFacade.getInstance().networkManager);
    }
}
