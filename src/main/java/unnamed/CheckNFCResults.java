/*
 * Holds an NFC check outcome as two flags and turns them into two coded outputs.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class CheckNFCResults extends ActionResults {

	private final int version = 1;
	private final String readSuccessKey = "wasReadSuccessful";
	private final String enabledKey = "wasEnabled";
	private final int readSuccessCode = 62001;
	private final int enabledCode = 62002;


	public boolean wasReadSuccessful = false;
	public boolean wasEnabled = false;

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	/**
	 * Both outputs are always present, each "true" or "false"; with nothing set, both are "false".
	 */
	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<>(2);

		outputs.add(new ActionOutput(readSuccessCode, (wasReadSuccessful ? "true" : "false")));
		outputs.add(new ActionOutput(enabledCode, (wasEnabled ? "true" : "false")));

		return outputs;
	}
}
