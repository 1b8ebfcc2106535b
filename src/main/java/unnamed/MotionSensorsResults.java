/*
 * Collects the per-sensor pass/fail flags of the motion sensor test and renders them as keyed
 * "true"/"false" outputs.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class MotionSensorsResults extends com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults {

    public boolean accelerometerResult = false;

    public boolean gravityResult = false;

    public boolean gyroscopeResult = false;

    public boolean linearAccelerationResult = false;

    public boolean rotationResult = false;

    public boolean stepResult = false;

    /**
     * A Boolean rather than boolean so that null can mean the extra check was not reported; the
     * other flags fall back to false.
     */
    public Boolean extraResult = null;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        final HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();

        outputs.add(new ActionOutput(16000,
                accelerometerResult ? "true" : "false"));
        outputs.add(new ActionOutput(16001, gravityResult ? "true" : "false"));
        outputs.add(new ActionOutput(16002, gyroscopeResult ? "true" : "false"));
        outputs.add(new ActionOutput(16003,
                linearAccelerationResult ? "true" : "false"));
        outputs.add(new ActionOutput(16004, rotationResult ? "true" : "false"));
        outputs.add(new ActionOutput(16005, stepResult ? "true" : "false"));
        // Keys 16000 to 16005 are always present; 16007 is added only when extraResult is
        // non-null, so the set holds six or seven outputs.
        if (extraResult != null)
            outputs.add(new ActionOutput(16007, extraResult ? "true" : "false"));

        // The set is returned directly, without going through addEpilogueResult.
        return outputs;
    }

}
