/*
 * Holds the SD-slot answer for the removable storage check, starting at "notSupported". Its output
 * builder returns null, and getOutputValues passes that null on.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class RemovableStorageResult extends ActionResults {

    public String value = "notSupported";
    private final String resultName = "RemovableStorageResult";

    @Override
    public Set getOutputValues() {
        return buildOutputValues();
    }

    public HashSet<ActionOutput> buildOutputValues() {
        return null;
    }

}
