package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Which cameras and whether a flash the device has.
 */
public class CameraInfoResults extends ActionResults {
    public boolean frontCameraSupported = false;
    public boolean backCameraSupported = false;
    public boolean flashSupported = false;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(24001, String.valueOf(frontCameraSupported)));
        output.add(new ActionOutput(24002, String.valueOf(backCameraSupported)));
        output.add(new ActionOutput(24003, String.valueOf(flashSupported)));
        return output;
    }
}
