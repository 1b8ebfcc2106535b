/*
 * Static helpers for UI customization: packing three ints, reading an asset as text, picking a
 * segment from a dot-separated key, mapping font style names and normalizing hex colour strings.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.dordefen.bonsai.Bonsai;

import java.io.InputStream;

public class CustomizationUtils {

    public static int[] triple(int x, int y, int z) {
        return new int[] {x, y, z};
    }

    /**
     * Returns an empty string when the asset cannot be opened or read. The buffer is sized from
     * available() and filled by one read, and the bytes are decoded with the platform default
     * charset.
     */
    public static String readAssetText(Context context, String path) {
        String text = "";
        try {
            AssetManager assets = context.getAssets();
            InputStream open = assets.open(path);
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            open.close();
            text = new String(buffer);

        } catch (Exception e) {
            Bonsai.e("CustomizationUtils", "could not load file from assets", e);
        }

        return text;

    }

    /**
     * For example, "theme.button.color" with index 1 gives "button", while index 3 gives null
     * because the key has only three segments.
     */
    public static String splitSegment(String key, int index) {
        int nextSegment = index + 1;
        String segment = null;
        String[] split = key.split("\\.");
        if (split != null && split.length >= nextSegment) {
            segment = split[index];
        }

        return segment;
    }

    public static int parseFontStyle(String fontStyle) {

        int style = Typeface.NORMAL;
        // Null or unknown style names fall through to NORMAL.
        if (!"normal".equals(fontStyle)) {
            if ("light".equals(fontStyle)) {
                style = 11;
            } else if ("bold".equals(fontStyle)) {
                style = Typeface.BOLD;
            } else if ("italic".equals(fontStyle)) {
                style = Typeface.ITALIC;
            }
        }
        return style;
    }

    /**
     * For example, "0xff00aa" becomes "#FF00AA". The prefix check ignores case, and the input must
     * not be null.
     */
    public static String normalizeColor(String hexColor) {
        if (hexColor.toUpperCase().startsWith("0X")) {
            hexColor = hexColor.substring(2);
        }

        if (!hexColor.startsWith("#")) {
            hexColor = "#" + hexColor;
        }

        return hexColor.toUpperCase();
    }

}
