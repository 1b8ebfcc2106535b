package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Whether the flash was switched on.
 */
public class CameraFlashResults extends ActionResults {
    public boolean flashOn = false;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(8301, String.valueOf(flashOn)));
        return output;
    }
}
