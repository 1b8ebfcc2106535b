/*
 * Reports whether the contrast image was displayed as a single "true"/"false" output under id
 * 3700, then passes the set through addEpilogueResult and returns what that call returns.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class ContrastActionResults extends ActionResults {
    public boolean contrastImageDisplayed = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<>();
        outputs.add(new ActionOutput(3700, contrastImageDisplayed ? "true" : "false"));
        return addEpilogueResult(outputs);
    }
}
