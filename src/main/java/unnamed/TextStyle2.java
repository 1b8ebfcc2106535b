/*
 * Stores a text element's background and text colors as ARGB ints, together with a font size and a
 * Typeface style. It loads these from a JSON object and writes them back under fixed key names.
 */
package unnamed;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class TextStyle2 {

    public ConfigKey key;
    public int backgroundColor;
    public int textColor;
    public int fontSize;
    public int fontStyle;

    private final String backgroundColorKey;
    private final String textColorKey;
    private final String fontSizeKey;
    private final String fontStyleKey;

    private TextStyle2 selfRef;

    public void refresh() {
        selfRef = this;
    }

    public void load(JSONObject jsonData) throws Exception {
        // A null object, as optJSONObject returns for a missing key, leaves every value unchanged.
        if (jsonData == null) {
            return;
        }

        // Absent keys give empty strings, and each parse helper is passed the current value as its
        // fallback. optInt keeps fontSize when the key is missing or not a number.
        backgroundColor = TextStyleHelper.parseColor(jsonData.optString(backgroundColorKey), backgroundColor);
        textColor = TextStyleHelper.parseColor(jsonData.optString(textColorKey), textColor);
        fontSize = jsonData.optInt(fontSizeKey, fontSize);
        fontStyle = TextStyleHelper.parseFontStyle(jsonData.optString(fontStyleKey), fontStyle);

        refresh();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(backgroundColorKey, TextStyleHelper.colorToHex(backgroundColor, ""));
        json.put(textColorKey, TextStyleHelper.colorToHex(textColor, ""));
        json.put(fontSizeKey, fontSize);
        json.put(fontStyleKey, TextStyleHelper.fontStyleName(fontStyle, ""));

        return json;
    }

    public TextStyle2(ConfigKey key, String backgroundColor, String textColor, int fontSize, int fontStyle) throws IllegalArgumentException {
        backgroundColorKey = "backgroundColor";
        textColorKey = "textColor";
        fontSizeKey = "fontSize";
        fontStyleKey = "fontStyle";

        this.key = key;
        // Color.parseColor throws IllegalArgumentException for an invalid color string, which this
        // constructor declares.
        this.backgroundColor = Color.parseColor(backgroundColor);
        this.textColor = Color.parseColor(textColor);
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;

        refresh();
    }
}
