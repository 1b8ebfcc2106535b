package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * GPS setting input parameter
 */
public enum SetGPSInput implements NameValuePair {

	/**
	 * Set GPS on.
	 */
	SET_ON(true),

	/**
	 * Set GPS off.
	 */
	SET_OFF(false);

	private final boolean value;

	SetGPSInput(boolean newState) {
		value = newState;
	}

	/**
	 * Return the GPS state
	 *
	 * @return GPS new state
	 */
	public boolean getValue() {
		return value;
	}

	public String toString() {
		// Sends "true" or "false" under key 51000.
		return String.valueOf(value);
	}

	@Override
	public String getInputKey() {
		return "51000";
	}

	@Override
	public String getInputValue() {
		// Delegates to toString(), so overriding it changes the sent value.
		return toString();
	}
}
