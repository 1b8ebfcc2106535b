/*
 * Holds whether uninstalling succeeded, plus an error map, and reports only the success flag as
 * "true" or "false" under result code 10001. The flag starts false, so results that are never
 * filled in report failure.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class UninstallApplicationsResults extends ActionResults {
	public HashMap<String, String> errors;
	public boolean success;
	private final int resultCode;

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	public UninstallApplicationsResults() {
		resultCode = 10001;
		success = false;
		errors = new HashMap<String, String>();
	}

	/**
	 * @return the outputVals
	 */
	public HashSet<ActionOutput> buildOutputs() {

		int num = 1;
		HashSet<ActionOutput> outputsSet = new HashSet<ActionOutput>(num);
		outputsSet.add(new ActionOutput(resultCode, success ? "true" : "false"));

		return outputsSet;
	}
}
