package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

/**
 * Time of the next alarm in ms since the epoch, -1 when none is set.
 */
public class AlarmClockResults extends ActionResults {
    public long alarmTime = -1L;

    @Override
    public Set<ActionOutput> getOutputValues() {
        HashSet<ActionOutput> output = new HashSet<>();
        output.add(new ActionOutput(100601, String.valueOf(alarmTime)));
        return output;
    }
}
