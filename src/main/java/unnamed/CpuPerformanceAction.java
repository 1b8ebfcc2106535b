/*
 * Times a fixed CPU-bound loop and stores the wall-clock start time and the elapsed nanoseconds in
 * CpuPerformanceResults.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.dordefen.bonsai.Bonsai;

public class CpuPerformanceAction extends Action<Object, CpuPerformanceResults>
{

    @Override
    protected void performAction() throws Exception
    {
        Bonsai.d("CPUPerformanceAction", "in performAction()");
        // Wall-clock milliseconds mark when the run began. nanoTime, used for the interval, is
        // meaningful only as a difference.
        long startTimeMillis = System.currentTimeMillis();
        long start = System.nanoTime();
        compute();
        long end = System.nanoTime();

        // end - start is in nanoseconds and goes into the elapsedMillis parameter, which the
        // results convert.
        actionResults = new CpuPerformanceResults(startTimeMillis, end - start);
    }

    private void compute()
    {
        Bonsai.d("CPUPerformanceAction", "in compute()");
        // Takes 100000 square roots of Long.MAX_VALUE and discards the results; only the time
        // taken is used.
        for(int i = 0; i < 100000; ++i)
        {
            Math.sqrt(Long.MAX_VALUE);
        }
    }

    @Override
    protected void onCancel()
    {
        Bonsai.d("CPUPerformanceAction", "in cancel()");
    }
}
