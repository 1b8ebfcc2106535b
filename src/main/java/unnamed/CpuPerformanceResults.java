/*
 * Turns a benchmark start time and duration into two outputs: 1100 for the start time and 1101 for
 * the duration. Each output is flagged as an error when its value is still -1.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class CpuPerformanceResults extends ActionResults
{
    /**
     * -1 marks an unset value. The constructor overwrites both fields, so the error flags are
     * raised only when -1 is passed in.
     */
    private long startTimeMillis = -1;
    private double elapsedMillis = -1;

    @Override
    public Set getOutputValues()
    {
        return buildOutputs();
    }

    public CpuPerformanceResults(long startTimeMillis, double elapsedMillis)
    {
        this.startTimeMillis = startTimeMillis;
        this.elapsedMillis = elapsedMillis;
    }

    public HashSet<ActionOutput> buildOutputs()
    {
        // Sized for the two outputs added below.
        HashSet<ActionOutput> ret = new HashSet<ActionOutput>(2);

        // The start time is written as a decimal string of epoch milliseconds.
        ActionOutput ou = new ActionOutput(1100, String.valueOf(startTimeMillis));
        ou.setIsError(startTimeMillis == -1);
        ret.add(ou);

        // The action stores the elapsed time in nanoseconds; output 1101 gives it in milliseconds,
        // for example 2500000 as 2.5.
        ou = new ActionOutput(1101, String.valueOf(elapsedMillis / 1000000));
        ou.setIsError(elapsedMillis == -1);
        ret.add(ou);

        return ret;
    }
}
