package com.dordefen.bonsai.utils;

import java.util.Locale;

public class StringUtils {

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null
                && text.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
    }
}
