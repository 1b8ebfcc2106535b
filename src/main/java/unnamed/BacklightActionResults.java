package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's answer whether the keyboard backlight lit.
 */
public class BacklightActionResults extends ActionResults {
    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(59001, String.valueOf(hasUserAccepted)));
        return output;
    }
}
