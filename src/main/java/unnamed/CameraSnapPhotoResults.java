package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Result of taking a photo; photoCount holds the id of the camera used.
 */
public class CameraSnapPhotoResults extends ActionResults {
    public boolean photoTaken = false;
    public int photoCount = 0;
    public boolean frontCameraUsed = false;
    public boolean backCameraUsed = false;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(2501, String.valueOf(photoTaken)));
        output.add(new ActionOutput(2502, String.valueOf(photoCount)));
        output.add(new ActionOutput(2503, String.valueOf(frontCameraUsed)));
        output.add(new ActionOutput(2504, String.valueOf(backCameraUsed)));
        return output;
    }
}
