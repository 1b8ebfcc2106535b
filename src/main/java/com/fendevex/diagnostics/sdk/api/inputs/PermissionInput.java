package com.fendevex.diagnostics.sdk.api.inputs;

import unnamed.NameValuePair;

/**
 * Permission selector input parameter.
 */
public enum PermissionInput implements NameValuePair {

	/**
	 * Microphone
	 */
	PERMISSION_MICROPHONE,

	/**
	 * Camera
	 */
	PERMISSION_CAMERA,

	/**
	 * Phone
	 */
	PERMISSION_PHONE,

	/**
	 * Storage
	 */
	PERMISSION_STORAGE,

	/**
	 * Location
	 */
	PERMISSION_LOCATION,

	/**
	 * All possible permissions
	 */
	PERMISSION_ALL,

	/**
	 * Write setting
	 */
	PERMISSION_WRITE_SETTINGS,

	/**
	 * Draw overlay
	 */
	PERMISSION_DRAW_OVERLAY;

	@Override
	public String getInputKey() {
		// Every constant uses key 66000; the value is the constant's name, so renaming one changes
		// the sent value.
		return "66000";
	}

	@Override
	public String getInputValue() {
		return toString();
	}
}
