/*
 * Holds total and available memory figures and turns them into two outputs with fixed ids, each
 * flagged as an error while its value is still the -1 it starts with.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class MemoryInfo extends ActionResults {

	public long totalSpace = -1;
	public long availableSpace = -1;

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	public MemoryInfo(long available, long total) {
		this.totalSpace = total;
		this.availableSpace = available;
	}

	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();

		ActionOutput output;

		output = new ActionOutput(1400, String.valueOf(totalSpace));
		// Only exactly -1 counts as an error; other negative values pass through unflagged.
		output.setIsError(totalSpace == -1);
		outputs.add(output);


		output = new ActionOutput(1401, String.valueOf(availableSpace));
		output.setIsError(availableSpace == -1);
		outputs.add(output);

		return outputs;
	}
}
