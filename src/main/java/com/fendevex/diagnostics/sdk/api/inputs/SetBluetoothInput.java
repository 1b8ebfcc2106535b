package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Input parameter for Bluetooth setting.
 */
public enum SetBluetoothInput implements NameValuePair {

	/**
	 * Set Bluetooth On
	 */
	SET_ON(true),

	/**
	 * Set Bluetooth Off
	 */
	SET_OFF(false);

	private final boolean value;

	SetBluetoothInput(boolean newState) {
		value = newState;
	}

	/**
	 * Get the bluetooth state
	 *
	 * @return Bluetooth state
	 */
	public boolean getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Sends "true" or "false" under key 53000.
		return String.valueOf(value);
	}

	@Override
	public String getInputKey() {
		return "53000";
	}

	@Override
	public String getInputValue() {
		// Delegates to toString(), so both must stay in step.
		return toString();
	}
}
