/*
 * Reports whether the brightness mode write succeeded as a single "true"/"false" output under id
 * 10201. The flag stays false when no write was attempted.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetBrightnessModeResults extends ActionResults {
    public boolean brightnessModeSet = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<>(1);
        outputs.add(new ActionOutput(10201, brightnessModeSet ? "true" : "false"));
        return outputs;
    }
}
