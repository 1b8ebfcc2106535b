/*
 * Holds the presence flags gathered by the capabilities action and exposes them as five
 * "true"/"false" outputs.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SensorsCapabilitiesInfoResults extends ActionResults {

    public boolean hasProximitySensor = false;

    public boolean hasGravitySensor = false;

    public boolean hasGyroscope = false;

    public boolean hasAccelerometer = false;

    public boolean hasLightSensor = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        // The capacity argument 4 is only a starting size; the set grows to hold all five outputs.
        HashSet<ActionOutput> outputs = new HashSet<ActionOutput>(4);
        // Keys run from 9600 for proximity through 9604 for light; for example, a device lacking a
        // gyroscope yields 9602="false".
        outputs.add(new ActionOutput(9600,
                hasProximitySensor ? "true" : "false"));
        outputs.add(new ActionOutput(9601,
                hasGravitySensor ? "true" : "false"));
        outputs.add(new ActionOutput(9602, hasGyroscope ? "true" : "false"));
        outputs.add(new ActionOutput(9603, hasAccelerometer ? "true" : "false"));
        outputs.add(new ActionOutput(9604, hasLightSensor ? "true" : "false"));

        return outputs;
    }

}
