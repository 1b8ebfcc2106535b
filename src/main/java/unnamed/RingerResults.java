/*
 * Reports whether the ringer was enabled as output 3100, then passes the set through
 * addEpilogueResult from ActionResults.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class RingerResults extends ActionResults {

    public boolean enabled = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> actionOutputSet = new HashSet<>();
        actionOutputSet.add(new ActionOutput(3100, Boolean.toString(enabled)));
        // Callers receive the set returned by addEpilogueResult, not the local set directly.
        return addEpilogueResult(actionOutputSet);
    }
}
