package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * The BatteryHealthSupportedResults model holds the Action results for
 * Battery Health Supported
 */
public class BatteryHealthSupportedResults extends ActionResults {

    /**
     * Whether the battery health check is supported for the device
     */
    public boolean isSupported;

    /**
     * Battery analysis timeout returned by the server
     */
    public long timeoutMs;

    /**
     * The defaults match the ones parseResponse uses for missing keys.
     */
    public BatteryHealthSupportedResults() {
        isSupported = false;
        timeoutMs = DefaultTimeouts.MINUTE_MILLIS;
    }

    /**
     * Generating the output Values
     */
    @Override
    public Set getOutputValues() {
        return buildOutputSet();
    }

    /**
     * Build a set of the returned values to the server.
     *
     * @return Set<ActionOutput> Output data for the server
     */
    public HashSet<ActionOutput> buildOutputSet() {
        // Two fixed output ids are used: 100000 carries isSupported and 100001 carries timeoutMs,
        // both as strings.
        HashSet<ActionOutput> outputSets = new HashSet<ActionOutput>(1);
        outputSets.add(new ActionOutput(100000, String.valueOf(this.isSupported)));
        outputSets.add(new ActionOutput(100001, String.valueOf(this.timeoutMs)));
        return outputSets;
    }

}
