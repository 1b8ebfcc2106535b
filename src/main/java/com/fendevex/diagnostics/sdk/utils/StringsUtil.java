package com.fendevex.diagnostics.sdk.utils;

import com.dordefen.bonsai.Bonsai;

import java.security.MessageDigest;

/**
 * String utilities.
 */
public class StringsUtil {

    private static volatile StringsUtil sInstance = null;

    private StringsUtil() {
    }

    /**
     * Double-checked locking; the field is volatile so other threads never see a partly built
     * instance.
     */
    public static StringsUtil getInstance() {

        if (sInstance == null) {
            synchronized (StringsUtil.class) {
                if (sInstance == null) {
                    sInstance = new StringsUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true if a string is null or empty.
     *
     * @param str The input.
     * @return true means the string is null or empty.
     */
    public boolean isNullOrEmpty(String str) {
        // Whitespace-only input also counts as empty.
        return str == null || str.trim().equals("");
    }

    /**
     * Returns the string when input is not null or "null", otherwise, returns default string.
     *
     * @param str          The input
     * @param defaultValue default value when str is null or "null"
     * @return string or default value when str is null or "null"
     */
    public String isNull(String str, String defaultValue) {
        // The literal text "null" in any case, such as "NULL", is treated like a null reference.
        if (str == null || str.equalsIgnoreCase("null"))
            return defaultValue;
        else
            return str;
    }

    /**
     * Get md5 for a string
     */
    public String computeMD5Hash(String str) {
        StringBuffer MD5Hash = new StringBuffer();
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();

            for (int index = 0; index < messageDigest.length; index++) {
                // Single-digit hex values are padded with a leading zero, so byte 0x0A becomes
                // "0A".
                String h = Integer.toHexString(0xFF & messageDigest[index]).toUpperCase();
                while (h.length() < 2)
                    h = "0" + h;

                MD5Hash.append(h);
            }
        } catch (Exception e) {
            Bonsai.e("StringsUtil", "error", e);
        }

        return MD5Hash.toString();
    }

    public boolean isNumeric(String str) {
        // Matches "-1.5", "+3" and ".5", but not "1." or an empty string. Null input throws.
        return str.matches("[-+]?\\d*\\.?\\d+");  //match a number with optional '-' and decimal.
    }

}
