/*
 * Collects the timings of a memory benchmark's allocate, fill and read steps and reports them as
 * six outputs: three start timestamps and three durations. Each output is flagged as an error if
 * its setter was never called and the field still holds -1.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class RamPerformanceInfo extends ActionResults {
    /**
     * Starts are currentTimeMillis values and durations are nanoseconds, as set by
     * MemoryBenchmarkAction; -1 means unset.
     */
    private long allocateStart = -1;
    private double allocateDuration = -1;

    private long fillStart = -1;
    private double fillDuration = -1;

    private long readStart = -1;
    private double readDuration = -1;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();

        ActionOutput aOutput = new ActionOutput(1201, String.valueOf(allocateStart));
        aOutput.setIsError(allocateStart == -1);
        outputs.add(aOutput);

        aOutput = new ActionOutput(1202, String.valueOf(fillStart));
        aOutput.setIsError(fillStart == -1);
        outputs.add(aOutput);

        aOutput = new ActionOutput(1203, String.valueOf(readStart));
        aOutput.setIsError(readStart == -1);
        outputs.add(aOutput);

        // Durations are reported in microseconds
        aOutput = new ActionOutput(1204, String.valueOf(allocateDuration / 1000));
        // Example: a duration of 2,500,000 ns is reported as 2500.0. The check uses the raw value,
        // so an unset duration reads -0.001 and is still flagged.
        aOutput.setIsError(allocateDuration == -1);
        outputs.add(aOutput);

        // Added before id 1205, but a HashSet keeps no insertion order anyway.
        aOutput = new ActionOutput(1206, String.valueOf(readDuration / 1000));
        aOutput.setIsError(readDuration == -1);
        outputs.add(aOutput);

        aOutput = new ActionOutput(1205, String.valueOf(fillDuration / 1000));
        aOutput.setIsError(fillDuration == -1);
        outputs.add(aOutput);

        return outputs;
    }

    public void setAllocateStart(long allocateStart) {
        this.allocateStart = allocateStart;
    }

    public void setAllocateDuration(double allocateDuration) {
        this.allocateDuration = allocateDuration;
    }

    public void setFillStart(long fillStart) {
        this.fillStart = fillStart;
    }

    public void setFillDuration(double fillDuration) {
        this.fillDuration = fillDuration;
    }

    public double getFillDuration() {
        return fillDuration;
    }

    public void setReadStart(long readStart) {
        this.readStart = readStart;
    }

    public void setReadDuration(double readDuration) {
        this.readDuration = readDuration;
    }

    public double getReadDuration() {
        return readDuration;
    }
}
