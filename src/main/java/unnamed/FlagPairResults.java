/*
 * Reports two boolean flags as outputs 3300 and 3301 and appends whatever addEpilogueResult from
 * ActionResults adds.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class FlagPairResults extends ActionResults {

    public boolean firstFlag = false;
    public boolean secondFlag = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> actionOutputSet = new HashSet<>();
        actionOutputSet.add(new ActionOutput(3300, Boolean.toString(firstFlag)));
        actionOutputSet.add(new ActionOutput(3301, Boolean.toString(secondFlag)));
        // Callers receive the set returned by addEpilogueResult, not the local set directly.
        return addEpilogueResult(actionOutputSet);
    }

}
