/*
 * Holds the outcome of one mobile data action, used by both the direct and the screen-driven
 * variants, and reports it as one output under code 27001.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetMobileDataResults extends ActionResults {

    public boolean enabled = false;
    private String name = "setMobileData";

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {

        HashSet<ActionOutput> output = new HashSet<>();
        // Each call builds a fresh set holding true or false.
        output.add(new ActionOutput(27001, enabled ? "true" : "false"));

        return output;
    }
}
