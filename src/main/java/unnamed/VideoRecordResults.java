package unnamed;

import android.graphics.Bitmap;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Result of the video test: the recorded file, its thumbnail, and whether it was recorded,
 * saved, or the user cancelled.
 */
public class VideoRecordResults extends ActionResults {
    public File outputFile;
    public Bitmap thumbnail;
    public boolean succeeded = false;
    public boolean saved = false;
    public boolean cancelled = false;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(4101, String.valueOf(succeeded)));
        output.add(new ActionOutput(4102, String.valueOf(saved)));
        return addEpilogueResult(output);
    }
}
