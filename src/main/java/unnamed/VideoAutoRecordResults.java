package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Result of recording a video without the user: camera opened, video recorded, file saved.
 */
public class VideoAutoRecordResults extends ActionResults {
    public boolean cameraAvailable = false;
    public boolean videoRecorded = false;
    public boolean videoSaved = false;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(37001, String.valueOf(cameraAvailable)));
        output.add(new ActionOutput(37002, String.valueOf(videoRecorded)));
        output.add(new ActionOutput(37003, String.valueOf(videoSaved)));
        return output;
    }
}
