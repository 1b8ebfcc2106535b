/*
 * Carries whether the call was placed and reports it as one output, id 8101, with the text "true"
 * or "false". The flag starts false, so a result that was never set reports "false".
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class CallResult extends ActionResults {

    public boolean callPlaced = false;

    @Override
    public Set getOutputValues() {
        return buildOutputValues();
    }

    public HashSet<ActionOutput> buildOutputValues() {
        HashSet<ActionOutput> results = new HashSet<ActionOutput>(1);

        results.add(new ActionOutput(8101, callPlaced ? "true" : "false"));

        return results;
    }
}
