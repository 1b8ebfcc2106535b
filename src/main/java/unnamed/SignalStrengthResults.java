/*
 * Holds a signal-strength reading and its scale bounds, and turns them into three outputs with ids
 * 17000 to 17002. Each output is flagged as an error when its field holds Integer.MIN_VALUE.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class SignalStrengthResults extends ActionResults {
    /**
     * Integer.MIN_VALUE means no reading. It stays that way unless SignalStrengthAction receives a
     * real value.
     */
    public int signalStrength = Integer.MIN_VALUE;
    public int minStrength = Integer.MIN_VALUE;
    public int maxStrength = Integer.MAX_VALUE;


    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> actionOutputs = new HashSet<>();

        ActionOutput signalStrengthOutput = new ActionOutput(17000, String.valueOf(signalStrength));
        // The value is still emitted as text, such as -2147483648, but with its error flag set.
        signalStrengthOutput.setIsError(signalStrength == Integer.MIN_VALUE);
        actionOutputs.add(signalStrengthOutput);

        ActionOutput minSignalStrengthOutput = new ActionOutput(17001, String.valueOf(minStrength));
        minSignalStrengthOutput.setIsError(minStrength == Integer.MIN_VALUE);
        actionOutputs.add(minSignalStrengthOutput);

        ActionOutput maxSignalStrengthOutput = new ActionOutput(17002, String.valueOf(maxStrength));
        maxSignalStrengthOutput.setIsError(maxStrength == Integer.MIN_VALUE);
        actionOutputs.add(maxSignalStrengthOutput);

        return actionOutputs;
    }
}
