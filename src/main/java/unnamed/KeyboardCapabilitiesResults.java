/*
 * Records which hardware keys the device supports. setKeySupported maps seven KeyEvent codes
 * (back, menu, search, volume up, volume down, home, power) onto boolean flags. buildOutputs
 * reports those flags as outputs 38000 to 38006 in that order, as "true" or "false". The
 * supportedKeyCodes list is filled separately by the caller; it is not part of the outputs, and
 * KeyboardActionFlow reads it to build the input of activity 440.
 */
package unnamed;

import android.view.KeyEvent;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class KeyboardCapabilitiesResults extends ActionResults {

	private final String resultsName = "KeyboardCapabilitiesResults";
	public boolean backSupported = false;
	public boolean menuSupported = false;
	public boolean searchSupported = false;
	public boolean volumeUpSupported = false;
	public boolean volumeDownSupported = false;
	public boolean homeSupported = false;
	public boolean powerSupported = false;
	/**
	 * setKeySupported does not add to this list, so callers append codes themselves.
	 */
	public ArrayList<Integer> supportedKeyCodes = new ArrayList<Integer>();

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputValues;
		outputValues = new HashSet<ActionOutput>();

		// All seven outputs are always present. A key that was never set reports "false".
		outputValues.add(new ActionOutput(38000, backSupported ? "true" : "false"));
		outputValues.add(new ActionOutput(38001, menuSupported ? "true" : "false"));
		outputValues.add(new ActionOutput(38002, searchSupported ? "true" : "false"));
		outputValues.add(new ActionOutput(38003, volumeUpSupported ? "true" : "false"));
		outputValues.add(new ActionOutput(38004, volumeDownSupported ? "true" : "false"));
		outputValues.add(new ActionOutput(38005, homeSupported ? "true" : "false"));
		outputValues.add(new ActionOutput(38006, powerSupported ? "true" : "false"));

		return outputValues;
	}

	/**
	 * For example, KEYCODE_VOLUME_UP with true sets only volumeUpSupported. Passing false clears
	 * the flag. Any code outside the seven is only logged and changes no state.
	 */
	public void setKeySupported(int keyCode, boolean isSupported) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Bonsai.d(resultsName, "KEYCODE_BACK supported=" + isSupported);
			backSupported = isSupported;
			break;
		case KeyEvent.KEYCODE_MENU:
			Bonsai.d(resultsName, "KEYCODE_MENU supported=" + isSupported);
			menuSupported = isSupported;
			break;
		case KeyEvent.KEYCODE_SEARCH:
			Bonsai.d(resultsName, "KEYCODE_SEARCH supported=" + isSupported);
			searchSupported = isSupported;
			break;		
		case KeyEvent.KEYCODE_VOLUME_UP:
			Bonsai.d(resultsName, "KEYCODE_VOLUME_UP supported=" + isSupported);
			volumeUpSupported = isSupported;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			Bonsai.d(resultsName, "KEYCODE_VOLUME_DOWN supported=" + isSupported);
			volumeDownSupported = isSupported;
			break;
		case KeyEvent.KEYCODE_HOME:
			Bonsai.d(resultsName, "KEYCODE_HOME supported=" + isSupported);
			homeSupported = isSupported;
			break;
		case KeyEvent.KEYCODE_POWER:
			Bonsai.d(resultsName, "KEYCODE_POWER supported=" + isSupported);
			powerSupported = isSupported;
			break;

		default:
			Bonsai.d(resultsName, "in default case");
			break;
		}
	}
}
