package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Screen brightness level input parameter, on the system scale 0 to 255.
 */
public enum SetBrightnessLevelInput implements NameValuePair {

	MIN(0),
	MID(127),
	MAX(255);

	private final int level;

	SetBrightnessLevelInput(int level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return String.valueOf(level);
	}

	@Override
	public String getInputKey() {
		return "10300";
	}

	@Override
	public String getInputValue() {
		return toString();
	}
}
