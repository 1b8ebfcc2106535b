package com.dordefen.yosoku.utils;

/**
 * @class ValueValidator
 * @brief Helper class for validating read values
 * */
public class ValueValidator {

	/**
	 * Checks that none of the values is the invalid marker -1.
	 * 
	 * @param l long value to check
	 * @param d double value to check
	 * @return true if both values are valid
	 */
	public static boolean isValid(long l, double d) {

		// -1 is the shared invalid marker (INVALID_CPU_FREQUENCY, INVALID_BATTERY_VOLTAGE); other
		// negative values pass.
		if (l == -1) {
			return false;
		}

		if (d == -1) {
			return false;
		}

		return true;
	}

}
