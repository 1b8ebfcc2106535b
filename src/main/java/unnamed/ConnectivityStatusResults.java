/*
 * Collects the connectivity snapshot and turns it into coded outputs, emitting each one only when
 * the matching feature or check is available.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;

import java.util.HashSet;
import java.util.Set;

public class ConnectivityStatusResults extends ActionResults {

	public boolean wifiAvailable         = false;
	public boolean gpsAvailable          = false;
	public boolean bluetoothAvailable    = false;
	public boolean nfcCheckSucceeded     = false;
	public boolean telephonySupported    = false;
	public boolean wifiConnected         = false;
	public boolean gpsEnabled            = false;
	public boolean dataAvailable         = false;
	public boolean bluetoothEnabled      = false;
	public boolean nfcEnabled            = false;
	public boolean deviceRooted          = false;
	public boolean wifiEnabled           = false;
	public String  wifiSsid              = "unknown";

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<>();

		// Each block adds its codes only for a present feature, and 2107 is always added, so there
		// are between one and eight entries. For example, Wi-Fi present but disconnected and
		// nothing else present gives 2100 "false", 2105 with the enabled flag, 2106 "unknown" and
		// 2107: four entries.
		if( wifiAvailable ) {
			outputs.add(new ActionOutput(2100, wifiConnected ? "true" : "false"));
		}
		if( gpsAvailable ) {
			outputs.add(new ActionOutput(2101, gpsEnabled ? "true" : "false"));
		}
		if( telephonySupported ) {
			outputs.add(new ActionOutput(2102, dataAvailable ? "true" : "false"));
		}
		if( bluetoothAvailable ) {
			outputs.add(new ActionOutput(2103, bluetoothEnabled ? "true" : "false"));
		}
		// NFC depends on whether the reflective check succeeded, not on hardware presence.
		if( nfcCheckSucceeded ) {
			outputs.add(new ActionOutput(2104, nfcEnabled ? "true" : "false"));
		}
		if( wifiAvailable ) {
			outputs.add(new ActionOutput(2105, wifiEnabled ? "true" : "false"));
			outputs.add(new ActionOutput(2106, wifiSsid));
		}
		outputs.add(new ActionOutput(2107, deviceRooted ? "true" : "false"));

		return outputs;
	}
}
