/*
 * Carries the BatteryStatsCollection that BatteryStatsAction stores in stats. Outputs come from
 * buildOutputs, which logs the call and returns a new empty HashSet, so no output is built from
 * stats.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.dordefen.bonsai.Bonsai;

import java.util.HashSet;
import java.util.Set;

public class BatteryStatsResults extends ActionResults {
    private final String logTag = "BatteryStatsResults";
    public BatteryStatsCollection stats;
    private final int baseId = 40000;
    private final int minSamples = 3;
    private final int maxRetries = 10;
    private final double tolerance = 0.000001;
    private final double scaleFactor = 1.33;
    private final long windowMillis = 60 * 1000L;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs()
    {
        Bonsai.d(getClass().getSimpleName(), "getOutputValues");

        final HashSet<ActionOutput> set = new HashSet<>();

        return set;
    }
}
