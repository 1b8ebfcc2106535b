package com.dordefen.yosoku.utils;

import java.security.MessageDigest;

/**
 * @class Md5Util
 * @brief This class is responsible for all md5 operations
 * 
 * */
public class Md5Util {

	/**
	 * Generates md5 based values for source string
	 * 
	 * @param sourceString
	 * @return the md5 value for the given string
	 */
	public static String md5(String sourceString) {
		StringBuffer md5 = new StringBuffer();
		try {
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			// Uses the platform default charset, so non-ASCII input can hash differently across
			// devices.
			digest.update(sourceString.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i])
						.toUpperCase();
				// Pads single-digit bytes, e.g. 0x0A becomes "0A", so the output is always 32 hex
				// characters.
				while (h.length() < 2)
					h = "0" + h;
				md5.append(h);
			}
		} catch (Exception ex) {
			// If hashing fails an empty string is returned rather than null.
			ex.printStackTrace();
		}
		return md5.toString();
	}
}
