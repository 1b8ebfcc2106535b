package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sessionserver.SessionServer;

/**
 * The session as the app joins it (MyApplication's engine, AuthService, the server link) against
 * the session server stand-in on loopback, which the settings point the app at.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the server links other tests' Apps leave retrying share the network's
// listeners, and their socket events must not reach this session's engine.
@Config(instrumentedPackages = "sessionserver")
public class WorkFlowEngineTest {

    private static SessionServer server;
    private final BlockingQueue<Interaction> interactions = new LinkedBlockingQueue<>();

    /** The stand-in with its own script: its first screen, a test set, then its last screen. */
    @BeforeClass
    public static void startTheStandInWhereTheSettingsPointTheApp() throws Exception {
        ObjectNode script = (ObjectNode) new ObjectMapper().readTree(new File("../stubs/session-script.json"));
        JsonNode given = script.get("workloads");
        ArrayNode workloads = script.putArray("workloads");
        workloads.add(given.get(0));
        ArrayNode tests = workloads.addObject().put("type", "TESTS").putArray("tests");
        tests.addObject().put("id", 970).put("name", "Firmware");
        // a transfer operation in the same set: the engine hands its id on to the transfer operations
        tests.addObject().put("id", 3200).put("name", "Platform");
        workloads.add(given.get(given.size() - 1));
        int http = freePort();
        int socket = freePort();
        System.setProperty("session_server_url", "http://127.0.0.1:" + http);
        System.setProperty("session_socket_url", "http://127.0.0.1:" + socket);
        server = new SessionServer(script, "127.0.0.1", http, socket);
        server.start();
    }

    @AfterClass
    public static void stopTheStandIn() {
        server.stop();
    }

    @Test
    public void aCodeLogsInAndTheServersWorkloadsReachTheScreensAndTheTests() throws Exception {
        AppServices.WorkflowService workflow = AppServices.getInstance().getWorkflowService();
        workflow.start();
        workflow.getInteractions().subscribe(interactions::add);
        assertEquals(DialogId.AUTHENTICATION_SCREEN_ID, next().getScreenId());

        workflow.postPayload(new Payload<>("0000", Payload.EventSource.AUTHENTICATION_CODE));
        assertEquals(ErrorCode.AUTHENTICATION_INVALID, next().getError());

        workflow.postPayload(new Payload<>("1234", Payload.EventSource.AUTHENTICATION_CODE));
        Interaction first = next();
        assertEquals(DialogId.LOADING_SCREEN_ID, first.getScreenId());
        assertEquals("Preparing your check-up", ((ScreenModel) first.getData()).getRequest().getTitle().getText());
        assertTrue(Customization.isInitialized());

        // The test set follows the loading screen; the stand-in sends its next workload only once
        // the loading screen has answered and the results of the test and of the operation have come.
        workflow.postPayload(new Payload<>(null, Payload.EventSource.EMPTY));
        assertEquals(DialogId.END_SESSION_SCREEN_ID, next().getScreenId());
    }

    @Test
    public void overTheCableTheSessionSkipsTheLogin() {
        TransportType transport = Settings2.transport;
        Settings2.transport = TransportType.CABLE;
        try {
            AppServices.WorkflowService workflow = AppServices.getInstance().getWorkflowService();
            workflow.start();
            workflow.getInteractions().subscribe(interactions::add);
            assertEquals(DialogId.SPLASH_SCREEN_ID, interactions.poll().getScreenId());
        } finally {
            Settings2.transport = transport;
        }
    }

    /**
     * The next Interaction the screens get (past "please wait" statuses), letting the main looper
     * run the app's callbacks.
     */
    private Interaction next() throws InterruptedException {
        for (int i = 0; i < 1800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Interaction interaction = interactions.poll(50, TimeUnit.MILLISECONDS);
            if (interaction != null && interaction.getError() != ErrorCode.LOADING) {
                return interaction;
            }
        }
        throw new AssertionError("no interaction");
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
