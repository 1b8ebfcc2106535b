/*
 * Reports the permissionDenied flag from WriteSettingsAction as output 14000 in text form.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class WriteSettingsResults extends ActionResults {

    /**
     * Defaults to false, so a result that performAction never filled reports no denial.
     */
    public boolean permissionDenied = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> actionOutputSet = new HashSet<>();
        actionOutputSet.add(new ActionOutput(14000, Boolean.toString(permissionDenied)));
        return actionOutputSet;
    }
}
