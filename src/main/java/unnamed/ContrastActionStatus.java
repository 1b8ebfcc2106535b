/*
 * Holds the same contrast-image flag as ContrastActionResults but emits it under output id 3800,
 * as a "true"/"false" string, and returns the set as processed by addEpilogueResult.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class ContrastActionStatus extends ActionResults {
    public boolean contrastImageDisplayed = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<>();
        outputs.add(new ActionOutput(3800, contrastImageDisplayed ? "true" : "false"));
        return addEpilogueResult(outputs);
    }
}
