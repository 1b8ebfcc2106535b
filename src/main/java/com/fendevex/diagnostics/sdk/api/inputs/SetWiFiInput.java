package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Input parameter for WiFi setting.
 */
public enum SetWiFiInput implements NameValuePair {

	/**
	 * Set WiFi on.
	 */
	SET_ON(true),

	/**
	 * Set WiFi off.
	 */
	SET_OFF(false);

	private final boolean value;

	SetWiFiInput(boolean newState) {
		value = newState;
	}

	/**
	 * Return the requested WiFi state.
	 *
	 * @return WiFi new state
	 */
	public boolean getValue() {
		return value;
	}

	public String toString() {
		// Sends "true" or "false" under key 52000.
		return String.valueOf(value);
	}

	@Override
	public String getInputKey() {
		return "52000";
	}

	@Override
	public String getInputValue() {
		return toString();
	}
}
