/*
 * Holds the single pass/fail flag of the earpiece check and turns it into the action's output set.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class AudioEarpieceResults extends ActionResults {

    public boolean result = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        final HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();

        // The flag becomes the string "true" or "false" under key 56000; an unset result reports
        // "false".
        outputs.add(new ActionOutput(56000, result ? "true" : "false"));

        return addEpilogueResult(outputs);
    }

}
