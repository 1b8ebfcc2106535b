/*
 * Enumerates three application filters; every constant sends the same input key "4701" with its
 * label as the value, so NON_SYSTEM sends "NON_SYSTEM_APPLICATIONS".
 */
package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Input parameter for installed application queries.
 */
public enum GetInstalledApplicationInput implements NameValuePair {

	ALL("ALL_APPLICATIONS"),
	SYSTEM("SYSTEM_APPLICATIONS"),
	NON_SYSTEM("NON_SYSTEM_APPLICATIONS");

	private final String label;
	private final String inputKey = "4701";

	GetInstalledApplicationInput(String label) {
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
