/*
 * Carries the pixelation outcome for the whole screen and for four regions, and converts it to
 * outputs. The overall flag is always reported under id 3601. The four region flags, under ids
 * 3602 to 3605, are added only when regions are enabled. The set is returned as processed by
 * addEpilogueResult.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class PixelationResults extends ActionResults {
    public boolean fullyPixelated = false;

    public boolean regionOne = false;
    public boolean regionTwo = false;
    public boolean regionThree = false;
    public boolean regionFour = false;

    public boolean regionsEnabled = false;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<>();

        outputs.add(new ActionOutput(3601, fullyPixelated ? "true" : "false"));

        if (isRegionsEnabled()) {
            outputs.add(new ActionOutput(3602, regionOne ? "true" : "false"));
            outputs.add(new ActionOutput(3603, regionTwo ? "true" : "false"));
            outputs.add(new ActionOutput(3604, regionThree ? "true" : "false"));
            outputs.add(new ActionOutput(3605, regionFour ? "true" : "false"));
        }
        return addEpilogueResult(outputs);
    }

    /**
     * Must be called after the region flags are set, otherwise fullyPixelated keeps its old value;
     * for example, three true regions and one false give false.
     */
    public void updateFullyPixelated() {
        fullyPixelated = regionOne && regionTwo && regionThree && regionFour;
    }

    public boolean isRegionsEnabled() {
        return regionsEnabled;
    }

    public void setRegionsEnabled(boolean regionsEnabled) {
        this.regionsEnabled = regionsEnabled;
    }
}
