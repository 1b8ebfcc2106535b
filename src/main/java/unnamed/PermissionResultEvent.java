package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Posted by the permissions screen when its requests are done: whether every asked permission is
 * granted, and the ones still missing.
 */
public class PermissionResultEvent extends ActionResults {

    public boolean allGranted = false;
    public String[] missingPermissions;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(66001, String.valueOf(allGranted)));
        return output;
    }
}
