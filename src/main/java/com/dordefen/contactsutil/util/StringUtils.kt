package com.dordefen.contactsutil.util

import com.dordefen.bonsai.Bonsai

/**
 * Utility class for string utilities.
 */
object StringUtils {
    private val stringUtilsTag = "StringUtils"

    /**
     * Returns a string pattern of ? separated by commas. e.g ?,?,? for length = 3,
     * and ?,? for length = 2.
     * @param length number of place holders
     * @return string pattern of ? separated by commas
     */
    fun makeSelectionArgsPlaceHoldersString(length: Int): String {

        var res = StringBuilder()
        // Zero or negative lengths log an error and return an empty string.
        if (length < 1) {
            Bonsai.e(stringUtilsTag, "makeSelectionArgsPlaceHoldersString: length < 1")
        } else {
            // Capacity is exact: length 3 needs 5 characters for "?,?,?".
            res = StringBuilder((length * 2) - 1)
            res.append("?")
            for (i in 1 until length) {
                res.append(",?")
            }
        }
        return res.toString()
    }

    /**
     * Compare two version strings.
     *
     * Use this instead of String.compareTo() for a non-lexicographical
     * comparison that works for version strings. e.g. "1.10".compareTo("1.6").
     *
     * Note: It does not work if "1.10" is supposed to be equal to "1.10.0".
     *
     * @param str1 a string of ordinal numbers separated by decimal points.
     * @param str2 a string of ordinal numbers separated by decimal points.
     * @return The result is a negative integer if str1 is _numerically_ less than str2.
     *         The result is a positive integer if str1 is _numerically_ greater than str2.
     *         The result is zero if the strings are _numerically_ equal.
     */
    fun versionCompare(str1: String, str2: String): Int {
        var vals1 = str1.split("\\.".toRegex())
        var vals2 = str2.split("\\.".toRegex())
        var i = 0
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.size && i < vals2.size && vals1[i] == vals2[i]) {
            i++
        }
        // compare first non-equal ordinal number
        if (i < vals1.size && i < vals2.size) {
            // Numeric comparison makes "1.10" greater than "1.6"; a non-numeric segment throws
            // NumberFormatException.
            val diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]))
            return Integer.signum(diff)
        } else {
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            return Integer.signum(vals1.size - vals2.size)
        }
    }
}
