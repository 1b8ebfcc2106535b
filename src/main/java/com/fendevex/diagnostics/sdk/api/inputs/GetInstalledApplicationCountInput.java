/*
 * Enumerates three application filters for a count request; every constant sends the same input
 * key "77001" with its label as the value, so SYSTEM sends "SYSTEM_APPLICATIONS".
 */
package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Input parameter for 'getInstalledApplicationCount'.
 */
public enum GetInstalledApplicationCountInput implements NameValuePair {

	ALL("ALL_APPLICATIONS"),
	SYSTEM("SYSTEM_APPLICATIONS"),
	NON_SYSTEM("NON_SYSTEM_APPLICATIONS");

	private final String label;
	private final String inputKey = "77001";

	GetInstalledApplicationCountInput(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return String.valueOf(label);
	}

	@Override
	public String getInputKey() {
		return inputKey;
	}

	@Override
	public String getInputValue() {
		return toString();
	}
}
