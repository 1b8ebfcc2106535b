/*
 * Holds the headset check's two detection flags and converts each to a string output.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class AudioInHeadsetResults extends ActionResults {

    public boolean headsetDetected = false;

    public boolean microphoneDetected = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        final HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();

        // Two outputs are always added: 3200 for the headset and 3201 for the microphone, each
        // "true" or "false". For example, a headset without a microphone gives 3200="true" and
        // 3201="false".
        outputs.add(new ActionOutput(3200, headsetDetected ? "true" : "false"));
        outputs.add(new ActionOutput(3201,
                microphoneDetected ? "true" : "false"));

        return addEpilogueResult(outputs);
    }

}
