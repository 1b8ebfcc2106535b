/*
 * Turns the display readings into outputs and flags each one that still holds its unset sentinel
 * as an error. Brightness -1, timeout -99 and a null display type mark values that were never
 * read, while a timeout of -1 is a valid reading meaning never. The mode output appears only when
 * brightnessModeKnown is true, and the fixed maximum brightness of 255 is always reported.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class DisplayInfoResults extends ActionResults {
    public boolean brightnessModeKnown = false;
    public String brightnessMode = "";
    public int brightness = -1;
    public final int maxBrightness = 255;
    public int screenOffTimeout = -99;
    public TouchHelper.TouchType displayType = null;
    private final int defaultTimeout = 30000;//30 seconds

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet(4);

        if (brightnessModeKnown) {
            ActionOutput bm = new ActionOutput(10100, brightnessMode);
            bm.setIsError(BrightnessModeInputs.UnknownBrightnessModeString.equals(brightnessMode));

            outputs.add(bm);
        }

        ActionOutput b = new ActionOutput(10101, String.valueOf(brightness));
        b.setIsError((brightness == -1));
        outputs.add(b);

        ActionOutput mb = new ActionOutput(10103, String.valueOf(maxBrightness));
        outputs.add(mb);

        ActionOutput to = new ActionOutput(10102, String.valueOf(screenOffTimeout));
        to.setIsError(screenOffTimeout == -99);
        outputs.add(to);

        // A null type still yields an output, reporting the TYPE_NONE name with the error flag
        // set.
        ActionOutput dt = new ActionOutput(10104,
                (displayType != null ? displayType.toString() : TouchHelper.TouchType.TYPE_NONE.toString()));
        dt.setIsError(displayType == null);
        outputs.add(dt);

        return outputs;
    }
}
