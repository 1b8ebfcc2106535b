/*
 * Extends TextStyle2 with a title text and an alignment string, both read and written alongside
 * the inherited style fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleStyle extends TextStyle2 {
    public String text;
    public String textAlignment;

    private TitleStyle selfRef2;

    @Override
    public void load(JSONObject jsonData) throws Exception {
        if (jsonData == null) {
            return;
        }

        super.load(jsonData);

        String text = jsonData.optString("text");
        // Empty strings from missing keys keep the current text and alignment.
        if (text.length() > 0) this.text = text;

        String textAlignment = jsonData.optString("textAlignment");
        if (textAlignment.length() > 0) this.textAlignment = textAlignment;

        // Loaded font sizes are capped at 25, so 30 becomes 25; the size given to the constructor
        // is not capped.
        if (fontSize > 25) fontSize = 25;
    }

    @Override
    public void refresh() {
        super.refresh();

        selfRef2 = this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();

        json.put("text", text);
        json.put("textAlignment", textAlignment);

        return json;
    }

    /**
     * Text and alignment are set after the superclass constructor, whose refresh call already runs
     * this class's override.
     */
    public TitleStyle(ConfigKey key, String text, String textAlignment, String backgroundColor, String textColor, int fontSize, int fontStyle) throws IllegalArgumentException {
        super(key, backgroundColor, textColor, fontSize, fontStyle);

        this.text = text;
        this.textAlignment = textAlignment;
    }
}
