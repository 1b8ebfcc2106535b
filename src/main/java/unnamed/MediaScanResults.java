package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Photos and videos in the media library, in all and taken today.
 */
public class MediaScanResults extends ActionResults {
    public int photoCount = 0;
    public int videoCount = 0;
    public int dailyPhotos = 0;
    public int dailyVideos = 0;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(9901, String.valueOf(photoCount)));
        output.add(new ActionOutput(9902, String.valueOf(videoCount)));
        output.add(new ActionOutput(9903, String.valueOf(dailyPhotos)));
        output.add(new ActionOutput(9904, String.valueOf(dailyVideos)));
        return output;
    }
}
