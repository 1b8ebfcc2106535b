package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Input parameter for NFC setting.
 */
public enum SetNFCInput implements NameValuePair {

	/**
	 * Set NFC On
	 */
	SET_ON(true),

	/**
	 * Set NFC Off
	 */
	SET_OFF(false);

	private final boolean value;

	SetNFCInput(boolean newState) {
		value = newState;
	}

	/**
	 * Get the NFC state
	 *
	 * @return NFC state
	 */
	public boolean getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Sends "true" or "false" under key 73000.
		return String.valueOf(value);
	}

	@Override
	public String getInputKey() {
		return "73000";
	}

	@Override
	public String getInputValue() {
		return toString();
	}
}
