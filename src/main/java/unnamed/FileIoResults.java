/*
 * Collects the outcome of the file benchmark and turns it into outputs, with the ids fixed per
 * instance through the constructor. Timestamps and durations start at -1, and each such output is
 * flagged as an error while its value is still -1. The write and delete flags are reported as
 * "true" or "false" with no error flag.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class FileIoResults extends ActionResults {

    public boolean writeSucceeded = false;

    public boolean deleteSucceeded = false;

    /**
     * The -1 starting value is the marker that buildOutputValues treats as an error, so it must
     * not be changed to 0.
     */
    public long writeStartMs = -1;

    public long writeDurationUs = -1;

    public long readStartMs = -1;

    public long readDurationUs = -1;

    private boolean readSucceeded = false;

    public int writeId;

    public int readStartId;

    public int deleteId;

    public int writeStartId;

    public int writeDurationId;

    public int readDurationId;

    @Override
    public Set getOutputValues() {
        return buildOutputValues();
    }

    public FileIoResults(int writeId, int readStartId, int deleteId, int writeStartId, int writeDurationId, int readDurationId) {
        this.writeId = writeId;
        this.readStartId = readStartId;
        this.deleteId = deleteId;
        this.writeStartId = writeStartId;
        this.writeDurationId = writeDurationId;
        this.readDurationId = readDurationId;
    }
    public HashSet<ActionOutput> buildOutputValues() {
        // Six outputs are added; the capacity of 8 only sizes the set.
        HashSet<ActionOutput> results = new HashSet<ActionOutput>(8);

        // The id passed as writeStartId carries the write success flag, and writeId carries the
        // write start time below.
        results.add(new ActionOutput(writeStartId, String.valueOf(writeSucceeded)));
        results.add(new ActionOutput(deleteId, String.valueOf(deleteSucceeded)));

        ActionOutput writeStart = new ActionOutput(writeId, String.valueOf(writeStartMs));
        writeStart.setIsError(writeStartMs == -1);
        results.add(writeStart);

        ActionOutput writeDuration = new ActionOutput(writeDurationId, String.valueOf(writeDurationUs));
        writeDuration.setIsError(writeDurationUs == -1);
        results.add(writeDuration);

        ActionOutput readStart = new ActionOutput(readStartId, String.valueOf(readStartMs));
        readStart.setIsError(readStartMs == -1);
        results.add(readStart);

        ActionOutput readDuration = new ActionOutput(readDurationId, String.valueOf(readDurationUs));
        readDuration.setIsError(readDurationUs == -1);
        results.add(readDuration);

        return results;
    }

    /**
     * readSucceeded is kept in this object but is not among the outputs built above.
     */
    public boolean getReadSucceeded() {
        return readSucceeded;
    }

    public void setReadSucceeded(boolean readSucceeded) {
        this.readSucceeded = readSucceeded;
    }
}
