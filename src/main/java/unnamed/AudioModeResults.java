/*
 * Carries the single boolean outcome of AudioModeAction and turns it into a one-element output
 * set.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class AudioModeResults extends ActionResults {
    public boolean modeMatched = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> actionOutputSet = new HashSet<>();
        // The flag is sent as the text "true" or "false" under output id 13000, and is never
        // marked as an error.
        actionOutputSet.add(new ActionOutput(13000, Boolean.toString(modeMatched)));
        return actionOutputSet;
    }
}
