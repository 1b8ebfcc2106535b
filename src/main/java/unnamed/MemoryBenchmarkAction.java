/*
 * Times a three-step RAM benchmark: allocate a byte array of the parsed size, write every byte,
 * then read every byte. For each step it records a currentTimeMillis start and a nanoTime duration
 * into a RamPerformanceInfo, which becomes the action's result. parseInputValues must run first so
 * actionInputs holds a BenchmarkInputs.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class MemoryBenchmarkAction extends Action<BenchmarkInputs, RamPerformanceInfo> {

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new BenchmarkInputs(inputValues);
    }

    @Override
    public void performAction() {
        RamPerformanceInfo result = new RamPerformanceInfo();
        byte[] b2;

        // Measure ram time
        result.setAllocateStart(System.currentTimeMillis());
        long timer = System.nanoTime();
        // A negative size throws NegativeArraySizeException, and a very large one can throw
        // OutOfMemoryError.
        b2 = new byte[((BenchmarkInputs) actionInputs).sizeBytes];
        // Durations stay in nanoseconds here; RamPerformanceInfo divides them by 1000 when
        // reporting.
        result.setAllocateDuration((double) (System.nanoTime() - timer));

        // Set it to high value
        result.setFillStart(System.currentTimeMillis());
        timer = System.nanoTime();
        for (int i = 0; i < b2.length; ++i) {
            b2[i] = 15;
        }
        result.setFillDuration((double) (System.nanoTime() - timer));

        // Read from it
        result.setReadStart(System.currentTimeMillis());
        timer = System.nanoTime();
        for (int i = 0; i < b2.length; ++i) {
            byte value = b2[i];
        }
        result.setReadDuration((double) (System.nanoTime() - timer));

        // Clean r/w operations from ram...
        System.gc();

        actionResults = result;
    }

    @Override
    protected void onCancel() {

    }
}
