/*
 * Holds the four observations of the proximity and light test and converts each to a
 * "true"/"false" output.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class ProximityLightSensorResults extends ActionResults {

    public boolean proximityNear = false;

    public boolean lightOn = false;

    public boolean proximityFar = false;

    public boolean lightDetected = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        final HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();

        // Four outputs are always built, keyed 5800 to 5803; insertion order does not matter since
        // they go into a HashSet. Unset flags report "false".
        outputs.add(new ActionOutput(5800, proximityNear ? "true" : "false"));
        outputs.add(new ActionOutput(5802, lightOn ? "true" : "false"));
        outputs.add(new ActionOutput(5801, proximityFar ? "true" : "false"));
        outputs.add(new ActionOutput(5803, lightDetected ? "true" : "false"));

        return outputs;
    }

}
