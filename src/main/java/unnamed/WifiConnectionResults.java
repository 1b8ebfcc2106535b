package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Four outputs for the connection test. The -1 defaults mean the ping never ran or did not
 * succeed.
 */
public class WifiConnectionResults extends ActionResults {

    /* whether connected to the WiFi */
    private final int connectedOutputId = 55003;
    public boolean connected = false;

    /* The time in ms at which the ping command started after connection to SSID */
    private final int latencyOutputId = 55004;
    public long pingTimestamp = -1L;

    /* The duration in ms of the ping command after connection to SSID */
    private final int durationOutputId = 55005;
    public long pingDuration = -1L;

    /* whether permitted to access network */
    private final int permittedOutputId = 55006;
    /**
     * Defaults to true. It becomes false only when the ping returns no output.
     */
    public boolean permitted = true;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {

        HashSet<ActionOutput> outputs = new HashSet<>();

        outputs.add(new ActionOutput(connectedOutputId, connected ? "true" : "false"));
        // The value under latencyOutputId is the ping start timestamp, not a latency.
        outputs.add(new ActionOutput(latencyOutputId, String.valueOf(pingTimestamp)));
        outputs.add(new ActionOutput(durationOutputId, String.valueOf(pingDuration)));
        outputs.add(new ActionOutput(permittedOutputId, String.valueOf(permitted)));

        return outputs;
    }
}
