/*
 * Wraps the cache-clear outcome as a single ActionOutput with id 20001, whose value is the string
 * "true" or "false" taken from cleared.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class ClearCacheResults extends ActionResults {

    public boolean cleared = false;
    private String actionName = "clearCache";

    @Override
    public Set getOutputValues() {
        return buildOutputSet();
    }

    public HashSet<ActionOutput> buildOutputSet() {
        HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();
        outputs.add( new ActionOutput(20001, cleared ? "true" : "false"));
        return outputs;
    }
}
