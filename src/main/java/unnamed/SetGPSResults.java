/*
 * Holds the outcome of one GPS set action and reports it as a single output under code 51001.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetGPSResults extends ActionResults {

    public boolean enabled = false;
    private final int outputCode = 51001;
    private String name = "setGPS";

    @Override
    public Set getOutputValues() {

        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {

        final HashSet<ActionOutput> output = new HashSet<>();
        // Each call builds a fresh set holding true or false for enabled.
        output.add(new ActionOutput(51001, enabled ? "true" : "false"));

        return output;
    }
}
