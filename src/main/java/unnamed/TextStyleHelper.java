package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONArray;

public class TextStyleHelper {
    /**
     * Gives the Typeface style number for a name, with case ignored; an empty or unknown name
     * gives base.
     */
    public static int parseFontStyle(String data, int base) {
        return TextUtils.isEmpty(data) ? base : data.equalsIgnoreCase("NORMAL") ? 0 : data.equalsIgnoreCase("BOLD") ? 1 : data.equalsIgnoreCase("BOLD_ITALIC") ? 3 : data.equalsIgnoreCase("ITALIC") ? 2 : base;
    }

    public static String fontStyleName(int data, String base) {
        switch (data) {
            case 0:
                return "NORMAL";
            case 1:
                return "BOLD";
            case 2:
                return "ITALIC";
            case 3:
                return "BOLD_ITALIC";
            default:
                return base;
        }
    }

    /**
     * An unparsable color string keeps base rather than throwing.
     */
    public static int parseColor(String data, int base) {
        int color = base;
        if (!TextUtils.isEmpty(data)) {
            try {
                color = Color.parseColor(data);
            } catch (IllegalArgumentException e) {
            }
        }
        return color;
    }

    /**
     * The alpha byte is dropped: 0x80FF0000 gives "#FF0000".
     */
    public static String colorToHex(int color, String base) {
        try {
            return String.format("#%06X", new Object[]{Integer.valueOf(0xffffff & color)});
        } catch (Exception e) {
            return base;
        }
    }

    /**
     * Unlike parseColor there is no fallback; one bad entry makes the whole call throw
     * IllegalArgumentException.
     */
    public static int[] parseColors(String[] strings) {
        int[] result = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            result[i] = Color.parseColor(strings[i]);
        }
        return result;
    }

    /**
     * defaultColors must be at least as long as colors, since it is read at each index.
     */
    public static String[] formatColors(int[] colors, String[] defaultColors) {
        String[] result = defaultColors;
        if (colors != null) {
            result = new String[colors.length];
            for (int i = 0; i < colors.length; i++) {
                result[i] = colorToHex(colors[i], defaultColors[i]);
            }
        }
        return result;
    }

    public static String[] jsonArrayToStrings(JSONArray strings) {
        String[] result = new String[strings.length()];
        for (int i = 0; i < strings.length(); i++) {
            result[i] = strings.optString(i);
        }
        return result;
    }
}
