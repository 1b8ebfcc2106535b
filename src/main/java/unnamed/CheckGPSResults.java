/*
 * Holds one GPS check result and turns it into five coded outputs.
 */
package unnamed;

import android.location.Location;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class CheckGPSResults extends ActionResults {

	private final String fixSuccessKey = "wasFixSuccessful";
	private final int successCode = 100900;
	private final int statusCode = 100901;
	private final int latitudeCode = 100902;
	private final int longitudeCode = 100903;
	private final int timeCode = 100904;


	public boolean fixSuccessful = false;
	/**
	 * -1 goes into the output when no status was set.
	 */
	public int status = -1;
	/**
	 * A Location with an empty provider starts at latitude 0.0, longitude 0.0 and time 0, so a
	 * failed fix reports those values.
	 */
	public Location location = new Location("");
	public String message = "";

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	/**
	 * Always adds five entries, each as text: the flag as "true" or "false", status as a number,
	 * latitude and longitude via String.valueOf(double), such as "0.0", and time as a long.
	 */
	public HashSet<ActionOutput> buildOutputs() {

		HashSet<ActionOutput> outputs = new HashSet<>();

		outputs.add(new ActionOutput(successCode, (fixSuccessful ? "true" : "false")));
		outputs.add(new ActionOutput(statusCode, String.valueOf(status)));
		outputs.add(new ActionOutput(latitudeCode, String.valueOf(location.getLatitude())));
		outputs.add(new ActionOutput(longitudeCode, String.valueOf(location.getLongitude())));
		outputs.add(new ActionOutput(timeCode, String.valueOf(location.getTime())));

		return outputs;
	}
}
