package com.fendevex.diagnostics.sdk.api.inputs;

/**
 * Mobile data setting input parameter.
 */
public enum SetMobileDataInput {

	/**
	 * Set Mobile Data on.
	 */
	SET_ON(true),

	/**
	 * Set Mobile Data off.
	 */
	SET_OFF(false);

	/**
	 * This enum has no input key and is not a NameValuePair; callers must supply the key
	 * themselves.
	 */
	private final boolean value;

	SetMobileDataInput(boolean newState) {
		value = newState;
	}

	/**
	 * Return the state of Mobile Data
	 *
	 * @return Mobile Data new state
	 */
	public boolean getValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
