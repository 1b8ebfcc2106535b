/*
 * Reports whether the brightness write succeeded as a single "true"/"false" output under id 10301.
 * It is false when the requested level was out of range or the write failed.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetScreenBrightnessResults extends ActionResults {
    public boolean brightnessSet = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<>(1);
        outputs.add(new ActionOutput(10301, brightnessSet ? "true" : "false"));
        return outputs;
    }
}
