package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import sessionserver.SessionServer;

/** The session stand-in where the app's settings point, and the screens App's engine sends from it. */
final class EngineStandIn {

    private EngineStandIn() {
    }

    /** The README's script with its first and last workloads and, between them, the given ones (JSON). */
    static ObjectNode script(String... between) throws Exception {
        ObjectMapper json = new ObjectMapper();
        ObjectNode script = (ObjectNode) json.readTree(new File("../stubs/session-script.json"));
        JsonNode given = script.get("workloads");
        ArrayNode workloads = script.putArray("workloads");
        workloads.add(given.get(0));
        for (String workload : between) {
            workloads.add(json.readTree(workload));
        }
        workloads.add(given.get(given.size() - 1));
        return script;
    }

    /** Starts the stand-in on free ports and points the app's session settings at them. */
    static SessionServer start(ObjectNode script) throws Exception {
        int http = freePort();
        int socket = freePort();
        System.setProperty("session_server_url", "http://127.0.0.1:" + http);
        System.setProperty("session_socket_url", "http://127.0.0.1:" + socket);
        SessionServer server = new SessionServer(script, "127.0.0.1", http, socket);
        server.start();
        return server;
    }

    /**
     * The next Interaction the screens get (past "please wait" statuses), letting the main looper
     * run the app's callbacks.
     */
    static Interaction next(BlockingQueue<Interaction> interactions) throws InterruptedException {
        for (int i = 0; i < 1800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Interaction interaction = interactions.poll(50, TimeUnit.MILLISECONDS);
            if (interaction != null && interaction.getError() != ErrorCode.LOADING) {
                return interaction;
            }
        }
        throw new AssertionError("no interaction");
    }

    /** Starts App's workflow and logs in with the stand-in's code; returns once the session's loading screen has come. */
    static AppServices.WorkflowService logIn(BlockingQueue<Interaction> interactions) throws InterruptedException {
        AppServices.WorkflowService workflow = AppServices.getInstance().getWorkflowService();
        workflow.start();
        workflow.getInteractions().subscribe(interactions::add);
        assertEquals(DialogId.AUTHENTICATION_SCREEN_ID, next(interactions).getScreenId());
        workflow.postPayload(new Payload<>("1234", Payload.EventSource.AUTHENTICATION_CODE));
        assertEquals(DialogId.LOADING_SCREEN_ID, next(interactions).getScreenId());
        return workflow;
    }

    /** What the phone has answered, by action and by output id, as the stand-in keeps them for relaying. */
    @SuppressWarnings("unchecked")
    static Map<String, String> outputs(SessionServer server) throws Exception {
        Field sessions = SessionServer.class.getDeclaredField("sessions");
        sessions.setAccessible(true);
        Map<String, String> outputs = new HashMap<>();
        for (Object session : ((Map<?, ?>) sessions.get(server)).values()) {
            Field kept = session.getClass().getDeclaredField("outputs");
            kept.setAccessible(true);
            outputs.putAll((Map<String, String>) kept.get(session));
        }
        return outputs;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
