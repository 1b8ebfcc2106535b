/*
 * Carries the external-speaker check's single boolean outcome and exposes it as one keyed output
 * plus whatever addEpilogueResult contributes.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class AudioInExternalSpeakerResults extends ActionResults {

    public boolean result = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        final HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();

        // Key 7100 receives "true" or "false"; the field defaults to false if the screen never
        // sets it.
        outputs.add(new ActionOutput(7100,
                result ? "true" : "false"));

        return addEpilogueResult(outputs);
    }

}
