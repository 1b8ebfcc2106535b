/*
 * Holds the result of a charging check and turns it into a set of action outputs. Each call to
 * getOutputValues rebuilds the set, so it always reflects the current charging flag.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class BatteryChargingResults extends ActionResults {

	public int powerSource;
	private final String powerSourceKey = "powerSource";
	private final String isChargingKey = "isCharging";
	public boolean charging = false;
	private String batteryChargingMethod = "getBatteryCharging";

	/**
	 * Return a Set of outputs
	 */
	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	public BatteryChargingResults() {
	}

	/**
	 * @return the outputValues
	 */
	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputsSet = new HashSet<ActionOutput>(3);
		// Only the charging flag is written, as the string "true" or "false" under code 57000; a
		// flag nobody set stays false and is reported as "false".
		outputsSet.add(new ActionOutput(57000, charging ? "true" : "false"));

		return outputsSet;
	}

}
