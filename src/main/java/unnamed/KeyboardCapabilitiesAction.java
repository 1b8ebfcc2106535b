package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;

/**
 * Probes every known key code and records only the supported ones, both as named flags and as an
 * ordered list for the next step.
 */
public class KeyboardCapabilitiesAction extends Action<Object, KeyboardCapabilitiesResults> {
	@Override
	public void performAction() {
		// Create a results object
		KeyboardCapabilitiesResults results = new KeyboardCapabilitiesResults();

		// Loop on all the key codes
		for (int currentKeyCode: KeyboardSupport.getKeyCodes()) {
			// Check if the current key code is supported
			boolean isSupported = KeyboardSupport.isKeySupported(currentKeyCode);

			// If the current key code is supported
			if (isSupported) {
				// Set the current key code support info
				results.setKeySupported(currentKeyCode, isSupported);

				// Add the current key code to supported key codes list
				results.supportedKeyCodes.add(currentKeyCode);
			}
		}

		// Save the results
		actionResults = results;
	}

	@Override
	protected void onCancel() {
	}

	@Override
	protected Long getTimeEstimation() {
		return Long.valueOf(3000); // 3 seconds
	}
}
