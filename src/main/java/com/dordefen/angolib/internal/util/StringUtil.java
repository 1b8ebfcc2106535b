/*
 * Checks that every string in an array is non-null and non-empty.
 */
package com.dordefen.angolib.internal.util;

import android.annotation.TargetApi;
import android.os.Build;

public class StringUtil {

	/**
	 * Check if none of the strings are null or empty
	 * 
	 * @param argStrs
	 *            String[]
	 * @return boolean
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean areAllStringsNonEmpty(String[] argStrs) {

		boolean bResult = true;
		// The loop body always ends in break, so it runs once; an empty array returns true and a
		// null array throws NullPointerException.
		while (bResult) {

			for (int count = 0; count < argStrs.length; ++count) {
				if (argStrs[count] == null || argStrs[count].isEmpty()) {
					bResult = false;
					break;
				}
			}
			break;
		}
		return bResult;
	}
}
