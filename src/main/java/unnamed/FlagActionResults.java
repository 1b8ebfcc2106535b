/*
 * Holds three boolean flags and turns them into three coded outputs.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class FlagActionResults extends ActionResults {

	/**
	 * Has no initializer, but a boolean field defaults to false, like the other two.
	 */
	public boolean firstFlag;
	public boolean secondFlag = false;
	public boolean thirdFlag = false;

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	/**
	 * Always three entries, each String.valueOf a flag, so "true" or "false".
	 */
	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<ActionOutput>(3);

		outputs.add(new ActionOutput(4300, String.valueOf(firstFlag)));

		outputs.add(new ActionOutput(4301, String.valueOf(secondFlag)));

		outputs.add(new ActionOutput(4302, String.valueOf(thirdFlag)));

		return outputs;
	}
}
