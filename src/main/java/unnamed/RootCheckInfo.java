package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Whether the device shows signs of being rooted.
 */
public class RootCheckInfo extends ActionResults {
    public boolean rooted = false;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(7401, String.valueOf(rooted)));
        return output;
    }
}
