package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Result of an automatic photo with the front or back camera.
 */
public class CameraAutoSnapPhotoResults extends ActionResults {
    public boolean cameraAvailable = false;
    public boolean pictureTaken = false;
    public boolean pictureSaved = false;
    public boolean backCamera = false;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(26001, String.valueOf(cameraAvailable)));
        output.add(new ActionOutput(26002, String.valueOf(pictureTaken)));
        output.add(new ActionOutput(26003, String.valueOf(pictureSaved)));
        output.add(new ActionOutput(26004, String.valueOf(backCamera)));
        return output;
    }
}
