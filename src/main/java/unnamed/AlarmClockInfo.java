package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Time in ms since the epoch of the alarm that was asked for.
 */
public class AlarmClockInfo extends ActionResults {
    public long scheduledAlarmTime = -1L;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(100701, String.valueOf(scheduledAlarmTime)));
        return output;
    }
}
