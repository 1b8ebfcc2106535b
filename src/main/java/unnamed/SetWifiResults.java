/*
 * Packs the set-Wi-Fi outcome into one ActionOutput whose value is the text "true" or "false".
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetWifiResults extends ActionResults {

    public static boolean enabled = false;
    private String actionName = "setWiFi";

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<>();
        // Output id 52001 carries the flag as text. getOutputValues builds a fresh set on each
        // call.
        outputs.add(new ActionOutput(52001, enabled ? "true" : "false"));
        return outputs;
    }

}
