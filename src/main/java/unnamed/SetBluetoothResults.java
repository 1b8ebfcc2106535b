/*
 * Carries the outcome of one Bluetooth set action and turns it into the single output the
 * framework reads, keyed by code 53001.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetBluetoothResults extends ActionResults {

    /**
     * Each run's own result, false until the run sets it.
     */
    public boolean enabled = false;
    private String name = "setBluetooth";

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    /**
     * Builds a new one-element set on each call, writing the flag as the string true or false.
     */
    public HashSet<ActionOutput> buildOutputs() {

        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(53001, enabled ? "true" : "false"));

        return output;
    }
}
