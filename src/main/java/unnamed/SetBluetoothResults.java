package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetBluetoothResults extends ActionResults {

    /**
     * Static, so the value is shared by every SetBluetoothResults instance and survives from one
     * run into the next; set it before each submit.
     */
    public static boolean enabled = false;
    private String name = "setBluetooth";

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {

        HashSet<ActionOutput> output = new HashSet<>();
        // Single output keyed 53001, carrying "true" or "false".
        output.add(new ActionOutput(53001, enabled ? "true" : "false"));

        return output;
    }
}
