/*
 * Holds the outcome of one NFC action and reports it as one output under code 73001.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetNFCResults extends ActionResults {

    private final int outputCode = 73001;
    public boolean enabled = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {

        // Initial capacity 1 fits the single output this set holds.
        final HashSet<ActionOutput> output = new HashSet<>(1);
        output.add(new ActionOutput(73001, enabled ? "true" : "false"));

        return output;
    }
}
