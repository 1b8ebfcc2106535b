/*
 * Holds the removable-battery status that BatteryRemovableAction fills in. The status starts as
 * "notSupported", which stands when no usable answer arrives, and getOutputValues returns whatever
 * buildOutputs returns.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class BatteryRemovableResults extends ActionResults {
    public String status = "notSupported";

    private final String methodNameRemovable = "getRemovableBattery";
    private final String keyIsRemovable = "isRemovable";

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs()
    {
        return null;
    }
}
