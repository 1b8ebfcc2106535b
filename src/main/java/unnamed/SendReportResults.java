/*
 * Result holder for the report upload, carrying a success flag that the action sets from the
 * server reply or a timeout.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SendReportResults extends com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults {

    private final int actionId = 101301;

    public boolean success = false;

    public HashSet<ActionOutput> buildOutputs() {
        return null;
    }

    @Override
    public Set getOutputValues() {
        return this.buildOutputs();
    }

}
