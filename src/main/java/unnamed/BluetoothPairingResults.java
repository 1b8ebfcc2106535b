/*
 * Holds the Bluetooth pairing outcome and turns it into two coded outputs.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class BluetoothPairingResults extends ActionResults {

	public boolean success = false;

	public String resultString;

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	/**
	 * Builds two outputs: success as "true" or "false", and resultString unchanged, which is null
	 * if it was never set.
	 */
	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<ActionOutput>(2);

		outputs.add(new ActionOutput(60002, String.valueOf(success)));

		outputs.add(new ActionOutput(60005, resultString));

		return outputs;
	}
}
