/*
 * Reports the airplane mode state as one "true" or "false" output under id 10801.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SetAirplaneModeResults extends ActionResults {

    public boolean airplaneModeOn = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> values = new HashSet<ActionOutput>();

        // The value is the result returned by setAirplaneMode in the action, not the input.
        ActionOutput powerOn = new ActionOutput(10801, airplaneModeOn? "true" : "false");
        values.add(powerOn);

        return values;
    }
}
