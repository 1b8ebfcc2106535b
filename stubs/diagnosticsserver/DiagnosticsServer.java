package diagnosticsserver;

/*
 * Stand-in for the diagnostics servers the SDK calls (their hosts are placeholders under .example
 * in the code and can't be had). One process on loopback answering the six POST paths of
 * DiagnosticsApiService.svc from what each request carries:
 * - GetBatteryHealthSupported, IsBatteryRemovable, HasSDSlot: the device's Vendor/Model looked up in
 *   devices.csv (beside this file); battery-health support also needs the battery data the phone sent.
 * - GetBatteryHealth: the battery's capacity estimated from the samples sent (voltage drops against
 *   the charge the components drew) and compared with its design capacity.
 * - GetMaliciousApplications: the installed packages sent matched against malicious-apps.csv.
 * - ReportRemoteSession: keeps each report, prints it, answers with an empty body; GET /reports shows them.
 * The SDK finds it through the setting diagnostics_server_url (see README).
 *
 * Run (see README): mvn -B -q -pl app org.codehaus.mojo:exec-maven-plugin:3.5.0:java
 *                       -Dexec.mainClass=diagnosticsserver.DiagnosticsServer -Dexec.args="stubs/diagnosticsserver 8093"
 */

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiagnosticsServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String SERVICE = "/DiagnosticsApiService.svc/";
    /** Volts a Li-ion cell drops from full to empty in the range the samples are taken in. */
    private static final double USABLE_VOLTS = 1.0;

    private final List<String[]> devices;
    private final List<String[]> maliciousApps;
    private final int port;
    /** The reports received, oldest first. */
    public final List<JsonNode> reports = new CopyOnWriteArrayList<>();
    private HttpServer http;

    /** port 0 takes a free one. */
    public DiagnosticsServer(File dataDir, int port) throws IOException {
        this.devices = readCsv(new File(dataDir, "devices.csv"));
        this.maliciousApps = readCsv(new File(dataDir, "malicious-apps.csv"));
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        DiagnosticsServer server = new DiagnosticsServer(new File(args.length > 0 ? args[0] : "stubs/diagnosticsserver"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8093);
        server.start();
        System.out.println("diagnostics server: " + server.baseUrl() + " (reports: GET " + server.baseUrl() + "/reports)");
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(SERVICE, ex -> {
            try {
                String path = ex.getRequestURI().getPath().substring(SERVICE.length());
                JsonNode request = JSON.readTree(ex.getRequestBody());
                if (request == null || !request.isObject()) {
                    reply(ex, 400, "request body is not a JSON object");
                } else if (path.equals("ReportRemoteSession")) {
                    reply(ex, 200, report(request));
                } else {
                    ObjectNode answer = answer(path, request);
                    reply(ex, answer == null ? 404 : 200, answer == null ? "unknown call " + path : answer.toString());
                }
            } catch (IllegalArgumentException | IOException e) {
                reply(ex, 400, String.valueOf(e.getMessage()));
            }
        });
        http.createContext("/reports", ex -> reply(ex, 200, JSON.writerWithDefaultPrettyPrinter().writeValueAsString(reports)));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private ObjectNode answer(String path, JsonNode request) {
        ObjectNode answer = JSON.createObjectNode();
        String[] device = device(request);
        switch (path) {
            case "GetBatteryHealthSupported":
                // Supported when the model is known as supported and the phone could read its battery.
                long capacity = designCapacity(request, device);
                boolean supported = device != null && device[5].equals("1") && capacity > 0
                        && request.path("NumberOfCores").asInt(0) > 0;
                answer.put("IsSupported", supported);
                // About a minute per 1000 mAh: a bigger battery takes longer to show its drops.
                answer.put("BatteryAnalysisTimeout", Math.max(60000L, capacity * 60L));
                return answer;
            case "IsBatteryRemovable":
                answer.put("IsRemovable", device == null ? 0 : Integer.parseInt(device[3]));
                return answer;
            case "HasSDSlot":
                answer.put("Model", request.path("Model").asText());
                answer.put("Vendor", request.path("Vendor").asText());
                answer.put("HasSdSlot", device == null ? 0 : Integer.parseInt(device[4]));
                return answer;
            case "GetMaliciousApplications":
                ArrayNode found = answer.putArray("Applications");
                for (JsonNode app : request.path("Applications")) {
                    for (String[] bad : maliciousApps) {
                        if (bad[0].equals(app.path("AppId").asText())) {
                            found.addObject().put("PackageName", bad[0]).put("ApplicationName", bad[1]).put("Reputation", bad[2]);
                        }
                    }
                }
                return answer;
            case "GetBatteryHealth":
                answer.put("BatteryHealth", health(request, designCapacity(request, device)));
                return answer;
            default:
                return null;
        }
    }

    /** Keeps the report; the SDK takes an empty body as delivered. */
    private String report(JsonNode report) {
        if (!report.hasNonNull("SessionId")) {
            throw new IllegalArgumentException("report without SessionId");
        }
        reports.add(report);
        System.out.println("report " + reports.size() + ": " + report);
        return "";
    }

    /**
     * Full capacity estimated from the samples: the charge the components drew (DmA, mAh) over the
     * voltage it cost (Dv), scaled to the cell's usable range; Good from 80% of the design
     * capacity, Fair from 60%.
     */
    private static String health(JsonNode request, long designCapacity) {
        double volts = 0;
        double mAh = 0;
        for (JsonNode dv : request.path("Dv")) {
            volts += dv.asDouble();
        }
        for (JsonNode drawn : request.path("DmA")) {
            mAh += drawn.path("wifi").asDouble() + drawn.path("mobile").asDouble()
                    + drawn.path("gps").asDouble() + drawn.path("cpu").asDouble();
        }
        if (volts <= 0 || mAh <= 0 || designCapacity <= 0) {
            throw new IllegalArgumentException("no usable samples or design capacity");
        }
        double ratio = mAh / volts * USABLE_VOLTS / designCapacity;
        return ratio >= 0.8 ? "Good" : ratio >= 0.6 ? "Fair" : "Bad";
    }

    /** The capacity the phone read, else the one in devices.csv; 0 when neither is known. */
    private static long designCapacity(JsonNode request, String[] device) {
        try {
            long sent = (long) Double.parseDouble(request.path("BatteryCapacity").asText("0"));
            return sent > 0 ? sent : device == null ? 0 : Long.parseLong(device[2]);
        } catch (NumberFormatException e) {
            return device == null ? 0 : Long.parseLong(device[2]);
        }
    }

    private String[] device(JsonNode request) {
        String vendor = request.path("Vendor").asText().toLowerCase(Locale.ROOT);
        String model = request.path("Model").asText().toLowerCase(Locale.ROOT);
        for (String[] device : devices) {
            if (device[0].toLowerCase(Locale.ROOT).equals(vendor) && device[1].toLowerCase(Locale.ROOT).equals(model)) {
                return device;
            }
        }
        return null;
    }

    private static List<String[]> readCsv(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split(",", -1));
            }
        }
        return rows;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
