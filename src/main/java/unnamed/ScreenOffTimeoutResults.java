/*
 * Holds the timeout chosen by SetScreenOffTimeoutAction and whether writing it succeeded. Only the
 * success flag becomes an output, as "true" or "false" under id 10401.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class ScreenOffTimeoutResults extends ActionResults {
    public int timeout;
    public boolean timeoutSet = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<>(1);
        outputs.add(new ActionOutput(10401, timeoutSet ? "true" : "false"));
        return outputs;
    }
}
