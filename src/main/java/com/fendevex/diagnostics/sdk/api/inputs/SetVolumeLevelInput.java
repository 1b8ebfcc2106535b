package com.fendevex.diagnostics.sdk.api.inputs;

/**
 * Input parameter for volume setting.
 */
public enum SetVolumeLevelInput {

	/**
	 * Minimum volume
	 */
	MIN,

	/**
	 * Mid volume
	 */
	MID,

	/**
	 * Maximum volume
	 */
	MAX;

	/**
	 * The key is exposed as a constant rather than through NameValuePair.
	 */
	public static final String INPUT_KEY = "15001";

	@Override
	public String toString() {
		// The value is the position: MIN "0", MID "1", MAX "2". Reordering constants changes it.
		return String.valueOf(ordinal());
	}

}
