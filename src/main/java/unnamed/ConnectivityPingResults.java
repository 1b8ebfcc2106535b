/*
 * Holds the outcome of one ping run and turns it into four outputs in a sorted set: start time,
 * duration, connection type and success flag, under ids 6601, 6602, 6603 and 6605. The start time
 * and duration outputs are flagged as errors when their valid flags are false.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs;

import java.util.Set;

public class ConnectivityPingResults extends ActionResults {

    /**
     * -1 means not measured. runPing sets the start time on each attempt and the duration only on
     * success.
     */
    public long startTimeMillis = -1;
    public long durationMillis = -1;
    public String connectionType = "unknown";
    /**
     * These flags default to true, so a value counts as valid unless something sets it false.
     */
    public boolean startTimeValid = true;
    public boolean durationValid = true;
    public boolean pingSucceeded = true;

    public boolean isStartTimeValid() {
        return startTimeValid;
    }

    public boolean isDurationValid() {
        return durationValid;
    }


    @Override
    public Set<ActionOutput> getOutputValues() {
        SortedSetActionOutputs actionOutputs = new SortedSetActionOutputs();
        ActionOutput outputValue;

        // Numbers are written as decimal strings. A duration of 250 becomes "250", and an unset
        // field becomes "-1".
        outputValue = new ActionOutput(6601, String.valueOf(startTimeMillis));
        outputValue.setIsError(!isStartTimeValid());
        actionOutputs.add(outputValue);

        outputValue = new ActionOutput(6602, String.valueOf(durationMillis));
        outputValue.setIsError(!isDurationValid());
        actionOutputs.add(outputValue);

        // The connection type and the success flag are never marked as errors.
        outputValue = new ActionOutput(6603, connectionType);
        actionOutputs.add(outputValue);

        outputValue = new ActionOutput(6605, String.valueOf(pingSucceeded));
        actionOutputs.add(outputValue);

        return actionOutputs;
    }
}
