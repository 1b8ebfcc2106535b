package sessionserver;

/*
 * Stand-in for the session server the app talks to (not rebuilt: a server that commands other
 * machines). One process on loopback: the three HTTP POSTs the app makes (login with a code,
 * branding, report) and a Socket.IO server of the protocol version socket.io-client 1.0.0 speaks
 * (netty-socketio). On "startSession" it pushes the workloads of a session script file one by one
 * on "processWorkload", the next one each time the phone answers (after a test set, once the
 * results of all its tests have come, unless the set says "await": false), the first also on
 * "workloadUpdated" with the session's id; each connected phone has its own session.
 * The script branches on the phone's answers: an answer {"action": A, "value": V}
 * for which the script's "flows" hold a list "A=V" makes that list the session's next workloads.
 * Two phones pair by code: "{code}" in a workload stands for the session's own six-character code
 * (the receiving phone shows it), and the answer to a workload marked "pair": true is the code of
 * the phone to pair with (a code no unpaired phone holds gets the same workload again). A test
 * input given as "@ID" stands for what the paired phone answered under ID (an operation's output
 * id such as 8891's MAC 88910 for 8893's input 88930, or a screen's action such as the content
 * choice); a workload with "waitFor": ID goes once the paired phone has answered ID. Such
 * workloads wait until that has come. A screen table whose "Rows" is "@ID" gets one row a content
 * type from the counts put out under ID (the sending phone's 8892).
 *
 * Run (see README): mvn -B -q -pl app exec:java -Dexec.mainClass=sessionserver.SessionServer
 *                       -Dexec.args="stubs/session-script.json"
 */

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.VoidAckCallback;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class SessionServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final JsonNode script;
    private final String host;
    private final int httpPort;
    private final int socketPort;
    private final Map<UUID, Session> sessions = new ConcurrentHashMap<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private SocketIOServer socket;

    /** One phone's session: where it is in the script, and the tests whose results it awaits. */
    static final class Session {
        final String diagnosticId;
        final List<String> awaitedResults = new ArrayList<>();
        /** The operation outputs this phone has answered with, by output id. */
        final Map<String, String> outputs = new ConcurrentHashMap<>();
        /** Set while this phone's next workload waits for the other phone's output. */
        SocketIOClient waiting;
        int next;
        int sentCount;
        /** The workloads this session walks (the script's "workloads", or a flow an answer chose). */
        JsonNode flow;
        /** The last workload sent, its code for pairing, and the phone it pairs with. */
        JsonNode sent;
        final String code = String.format("%06X", new Random().nextInt(0x1000000));
        Session peer;

        Session(String diagnosticId, JsonNode flow) {
            this.diagnosticId = diagnosticId;
            this.flow = flow;
        }
    }

    public SessionServer(JsonNode script, String host, int httpPort, int socketPort) {
        this.script = script;
        this.host = host;
        this.httpPort = httpPort;
        this.socketPort = socketPort;
    }

    public static void main(String[] args) throws Exception {
        String file = args.length > 0 ? args[0] : "stubs/session-script.json";
        JsonNode script = JSON.readTree(new File(file));
        SessionServer server = new SessionServer(script, "127.0.0.1",
                script.path("httpPort").asInt(8090), script.path("socketPort").asInt(8091));
        server.start();
        System.out.println("session server: http://127.0.0.1:" + server.httpPort + ", socket.io on port "
                + server.socketPort + ", script " + file);
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        http.createContext("/v2/tah/client/authentication", ex -> reply(ex, 200, authenticate(body(ex))));
        http.createContext("/configurationData/getMultiConfigurationsData", ex -> reply(ex, 200, branding()));
        http.createContext("/distributorApi/processWorkload", ex -> {
            String report = new String(body(ex), StandardCharsets.UTF_8);
            reports.add(report);
            System.out.println("report: " + report);
            reply(ex, 200, "\"OK\"".getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/images/", ex -> reply(ex, 200, placeholderPng()));
        http.start();

        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(socketPort);
        config.setContext(script.path("socketPath").asText("/socket.io"));
        socket = new SocketIOServer(config);
        socket.addEventListener("startSession", Map.class, (client, data, ack) -> {
            String diagnosticId = String.valueOf(data.get("diagnosticId"));
            System.out.println("startSession " + diagnosticId + " from " + client.getSessionId());
            Session session = new Session(diagnosticId, script.path("workloads"));
            sessions.put(client.getSessionId(), session);
            ack(ack);
            pushNext(client, session);
        });
        socket.addEventListener("processWorkload", Map.class, (client, data, ack) -> {
            System.out.println("answer from " + client.getSessionId() + ": " + JSON.writeValueAsString(data));
            ack(ack);
            Session session = sessions.get(client.getSessionId());
            if (session != null) {
                keepOutputs(session, data);
                synchronized (session) {
                    follow(session, data);
                    // A test set's results come one answer each; the next workload waits for all.
                    if (data.get("answers") instanceof List) {
                        for (Object answer : (List<?>) data.get("answers")) {
                            session.awaitedResults.remove(String.valueOf(((Map<?, ?>) answer).get("action")));
                        }
                    }
                    if (session.awaitedResults.isEmpty()) {
                        pushNext(client, session);
                    }
                }
                for (Session other : sessions.values()) {
                    if (other.waiting != null) {
                        pushNext(other.waiting, other);
                    }
                }
            }
        });
        for (String event : new String[]{"workloadUpdated", "resumeSession", "networkEvent"}) {
            socket.addEventListener(event, Map.class, (client, data, ack) -> {
                System.out.println(event + " from " + client.getSessionId() + ": " + data);
                ack(ack);
            });
        }
        socket.addDisconnectListener(client -> sessions.remove(client.getSessionId()));
        socket.start();
    }

    /** The transfer reports the phones have posted, as they came. */
    public List<String> reports() {
        return reports;
    }

    public void stop() {
        socket.stop();
        http.stop(0);
    }

    private static void ack(com.corundumstudio.socketio.AckRequest ack) {
        if (ack.isAckRequested()) {
            ack.sendAckData("OK");
        }
    }

    /** Sends the session's next workload; the script's end leaves the phone waiting. */
    private synchronized void pushNext(SocketIOClient client, Session session) throws IOException {
        JsonNode workloads = session.flow;
        if (session.next >= workloads.size()) {
            System.out.println("session " + session.diagnosticId + ": script done");
            return;
        }
        ObjectNode workload = ((ObjectNode) workloads.get(session.next)).deepCopy();
        String waitFor = workload.path("waitFor").asText(null);
        boolean ready = waitFor == null || session.peer != null && session.peer.outputs.containsKey(waitFor);
        session.waiting = ready && relayInputs(session, workload) && fillRows(session, workload) ? null : client;
        if (session.waiting != null) {
            return;
        }
        workload = (ObjectNode) JSON.readTree(JSON.writeValueAsString(workload).replace("{code}", session.code));
        workload.put("workloadId", session.diagnosticId + "-" + session.sentCount++);
        session.next++;
        session.sent = workload;
        for (JsonNode test : workload.path("await").asBoolean(true) ? workload.path("tests") : JSON.createArrayNode()) {
            session.awaitedResults.add(test.path("id").asText());
        }
        System.out.println("push " + workload.path("workloadId").asText() + " " + workload.path("type").asText("SCREEN")
                + " " + workload.path("screen").path("ScreenID").asText(""));
        if (session.sentCount == 1) {
            // The session's first workload carries its id, which the phone keeps as its token (its transfer report
            // carries it), on "workloadUpdated" as the phone reads it ({"context": {"sessionId"}}); the phone acks it.
            workload.putObject("context").put("sessionId", session.diagnosticId);
            client.sendEvent("workloadUpdated", new VoidAckCallback() {
                @Override
                protected void onSuccess() {
                    System.out.println("session " + session.diagnosticId + ": its id acked");
                }
            }, JSON.convertValue(workload, Map.class));
        }
        client.sendEvent("processWorkload", JSON.convertValue(workload, Map.class));
        // A screen followed by a test set shows the set's progress: the set goes at once, as the screen answers only
        // when its tests have ended.
        // So does the workload after a set that is not awaited.
        if (!workload.has("tests") && workloads.path(session.next).has("tests") || !workload.path("await").asBoolean(true)) {
            pushNext(client, session);
        }
    }

    /**
     * Follows the phone's answers: a code answered to a "pair" workload pairs the two phones (else that workload
     * goes again), and an answer that names a flow ("action=value") makes it the session's next workloads.
     */
    private void follow(Session session, Map<?, ?> data) {
        if (!(data.get("answers") instanceof List)) {
            return;
        }
        for (Object item : (List<?>) data.get("answers")) {
            Map<?, ?> answer = (Map<?, ?>) item;
            if (session.sent != null && session.sent.path("pair").asBoolean()) {
                Session target = sessions.values().stream().filter(other -> other != session && other.peer == null
                        && other.code.equalsIgnoreCase(String.valueOf(answer.get("value")))).findFirst().orElse(null);
                if (target == null) {
                    session.next--;
                } else {
                    session.peer = target;
                    target.peer = session;
                    System.out.println("paired " + session.diagnosticId + " with " + target.diagnosticId + " by code " + target.code);
                }
            }
            JsonNode flow = script.path("flows").path(answer.get("action") + "=" + answer.get("value"));
            if (flow.isArray()) {
                session.flow = flow;
                session.next = 0;
            }
        }
    }

    /**
     * Keeps what a phone answers ({"answers": [{"action", "value"}]}): each answer under its action, and the outputs
     * of an operation ("value": {id: output}) under their ids.
     */
    private static void keepOutputs(Session session, Map<?, ?> data) {
        if (data.get("answers") instanceof List) {
            for (Object answer : (List<?>) data.get("answers")) {
                Object value = answer instanceof Map ? ((Map<?, ?>) answer).get("value") : null;
                Object action = answer instanceof Map ? ((Map<?, ?>) answer).get("action") : null;
                if (action != null) {
                    session.outputs.put(String.valueOf(action), value instanceof Map ? "" : String.valueOf(value));
                }
                if (value instanceof Map) {
                    ((Map<?, ?>) value).forEach((id, output) -> session.outputs.put(String.valueOf(id), String.valueOf(output)));
                }
            }
        }
    }

    /** Fills each "@ID" test input with the paired (else the other) phone's output ID; false while one has not come. */
    private boolean relayInputs(Session session, ObjectNode workload) {
        for (JsonNode test : workload.path("tests")) {
            for (Iterator<Map.Entry<String, JsonNode>> it = test.path("inputs").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> input = it.next();
                if (input.getValue().asText().startsWith("@")) {
                    String output = sessions.values().stream().filter(other -> other != session
                                    && (session.peer == null || other == session.peer))
                            .map(other -> other.outputs.get(input.getValue().asText().substring(1)))
                            .filter(value -> value != null).findFirst().orElse(null);
                    if (output == null) {
                        return false;
                    }
                    input.setValue(JSON.getNodeFactory().textNode(output));
                }
            }
        }
        return true;
    }

    /**
     * Fills each screen table whose "Rows" is "@ID" from the counts a phone put out under ID (the paired phone's,
     * else its own; 8892's [{"contentType", "count", "totalSize"}]): one row a content type, selected when it has
     * items and, if the table names "Selected": "@ID", when that answer (the content choice) names it; false while
     * those have not come.
     */
    private boolean fillRows(Session session, ObjectNode workload) throws IOException {
        for (JsonNode table : workload.path("screen").path("Tables")) {
            String id = table.path("Rows").asText();
            if (id.startsWith("@")) {
                String counts = answered(session, id);
                String chosen = answered(session, table.path("Selected").asText());
                if (counts == null || table.has("Selected") && chosen == null) {
                    return false;
                }
                ArrayNode rows = ((ObjectNode) table).putArray("Rows");
                for (JsonNode count : JSON.readTree(counts)) {
                    String type = count.path("contentType").asText();
                    // The time it takes: a minute a started 50 MB.
                    String minutes = String.valueOf(1 + count.path("totalSize").asLong() / 50_000_000);
                    rows.addObject().putObject("ContentSelectionRow").put("Value", type).put("Type", type)
                            .put("Count", count.path("count").asInt()).put("ContentSize", count.path("totalSize").asText())
                            .put("ContentDetails", count.path("count").asInt() + " " + type + ",").put("IsSelected", count.path("count").asInt() > 0 && (chosen == null || chosen.contains("\"" + type + "\"")))
                            .put("TimeEstimationMin", minutes).put("Estimation", "min");
                }
            }
        }
        return true;
    }

    /** What the paired phone, else this one, answered under "@ID". */
    private static String answered(Session session, String id) {
        String key = id.startsWith("@") ? id.substring(1) : "";
        return session.peer != null && session.peer.outputs.containsKey(key) ? session.peer.outputs.get(key) : session.outputs.get(key);
    }

    /** A known code logs in (errorCode 0); any other is refused as invalid (errorCode 1). */
    byte[] authenticate(byte[] request) throws IOException {
        String code = JSON.readTree(request).path("code").asText();
        JsonNode login = script.path("codes").path(code);
        ObjectNode response = JSON.createObjectNode();
        if (login.isMissingNode()) {
            response.put("errorCode", script.path("refusedErrorCode").asInt(1));
        } else {
            response.put("errorCode", 0);
            response.put("diagnosticId", login.path("diagnosticId").asText(code));
            response.set("app", login.path("app"));
            response.put("customerRefId", login.path("customerRefId").asText(""));
            response.put("shop", login.path("shop").asText(""));
            response.put("cda_url", "http://" + host + ":" + httpPort);
            response.put("brand_url", "http://" + host + ":" + httpPort);
        }
        return JSON.writeValueAsBytes(response);
    }

    /**
     * The script's branding ("key": value) as the flat configuration lines the app reads: the type
     * of each line follows from its key (colours, text styles, buttons, images).
     */
    byte[] branding() throws IOException {
        ObjectNode lines = JSON.createObjectNode();
        int id = 1;
        for (Iterator<Map.Entry<String, JsonNode>> it = script.path("branding").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            String key = entry.getKey();
            JsonNode value = entry.getValue();
            ObjectNode line = lines.putObject(key);
            line.put("id", id++);
            line.put("configurationKey", key);
            if (key.startsWith("branding.color.")) {
                line.put("configurationBusinessType", "BRANDING_COLOR_PROP");
                line.put("valueType", "color");
                line.put("value", value.asText());
            } else if (key.equals("branding.logo")) {
                line.put("configurationBusinessType", "BRANDING_IMAGE_PROP");
                line.put("valueType", "url");
                line.put("value", "http://" + host + ":" + httpPort + value.asText());
            } else {
                line.put("configurationBusinessType", key.startsWith("branding.buttons.")
                        ? "BRANDING_BUTTONS_PROP" : "BRANDING_TEXT_STYLE_PROP");
                line.put("valueType", value.isNumber() ? "number" : "String");
                line.set("value", value);
            }
        }
        ObjectNode response = JSON.createObjectNode();
        response.putObject("response").set("branding", lines);
        return JSON.writeValueAsBytes(response);
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1B5E9E));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", body.length > 0 && body[0] == (byte) 0x89 ? "image/png" : "application/json");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

}
