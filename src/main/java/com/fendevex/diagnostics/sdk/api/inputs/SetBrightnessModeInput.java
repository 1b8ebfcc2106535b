/*
 * Selects automatic or manual brightness; both constants send input key "10200" with their own
 * text, "AUTO" or "MANUAL", as the value.
 */
package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Brightness input parameter.
 */
public enum SetBrightnessModeInput implements NameValuePair {

	AUTO("AUTO"),
	MANUAL("MANUAL");

	private final String value;

	SetBrightnessModeInput(String newState) {
		this.value = newState;
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public String getInputKey() {
		return "10200";
	}

	@Override
	public String getInputValue() {
		return toString();
	}
}
