/*
 * Reports the color inversion result as two "true"/"false" outputs: support under id 101200 and
 * enabled state under id 101201. The set is returned directly, without addEpilogueResult, and both
 * fields default to false, so an unfilled instance reports both as false.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class InvertColorsModeResults extends ActionResults {
    public boolean invertColorsSupported = false;
    public boolean invertColorsEnabled = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<>(2);
        outputs.add(new ActionOutput(101200, invertColorsSupported ? "true" : "false"));
        outputs.add(new ActionOutput(101201, invertColorsEnabled ? "true" : "false"));
        return outputs;
    }
}
