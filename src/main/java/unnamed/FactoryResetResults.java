package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * The wipe has no values to report: reaching this result is the success.
 */
public class FactoryResetResults extends ActionResults {

    @Override
    public Set<ActionOutput> getOutputValues() {
        return new HashSet<>();
    }
}
