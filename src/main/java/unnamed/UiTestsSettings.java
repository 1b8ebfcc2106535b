/*
 * Holds the styling for the UI test screens. It has a TitleStyle for the header, two TextStyle2
 * blocks for the description title and instructions, and two background colors. load reads the
 * uiTests object, and toJson writes the same keys back but drops backgroundColor from the two
 * description styles. Every field starts with defaults set in the constructor.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UiTestsSettings {
    private final String descriptionTitleKey;
    private final String descriptionInstructionsKey;
    private final String descriptionBackgroundKey;
    private final String backgroundKey;

    private TitleStyle titleStyle;
    private TextStyle2 descriptionTitleStyle;
    private TextStyle2 descriptionInstructionsStyle;

    private int descriptionBackgroundColor;
    private int backgroundColor;

    private UiTestsSettings selfRef;

    public void refresh() {
        selfRef = this;
    }

    public void load(JSONObject jsonData) throws Exception {
        try {
            // getJSONObject throws for any missing object, and the catch below stops loading at
            // that point. Without descriptionInstructions, the title and description title are
            // updated, but both background colors and the refresh call are skipped.
            JSONObject uiTestsJson = jsonData.getJSONObject(ConfigKey.UI_TESTS.getValue());

            JSONObject titleJson = uiTestsJson.getJSONObject(ConfigKey.TITLE.getValue());
            titleStyle.load(titleJson);

            JSONObject descriptionTitleJson = uiTestsJson.getJSONObject(descriptionTitleKey);
            descriptionTitleStyle.load(descriptionTitleJson);

            JSONObject descriptionInstructionsJson = uiTestsJson.getJSONObject(descriptionInstructionsKey);
            descriptionInstructionsStyle.load(descriptionInstructionsJson);

            String descriptionBackgroundColorString = uiTestsJson.optString(descriptionBackgroundKey);
            // The background strings are optional. An empty or absent value keeps the current
            // color, and the current int is parseColor's fallback.
            if (!TextUtils.isEmpty(descriptionBackgroundColorString)) descriptionBackgroundColor = TextStyleHelper.parseColor(descriptionBackgroundColorString, descriptionBackgroundColor);

            String backgroundColorString = uiTestsJson.optString(backgroundKey);
            if (!TextUtils.isEmpty(backgroundColorString)) backgroundColor = TextStyleHelper.parseColor(backgroundColorString, backgroundColor);

            refresh();
        } catch (JSONException ignored) {}
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(ConfigKey.TITLE.getValue(), titleStyle.toJson());

        JSONObject descriptionTitleJson = descriptionTitleStyle.toJson();
        // The description styles are written without backgroundColor, although load still reads
        // that key into them.
        descriptionTitleJson.remove("backgroundColor");
        json.put(descriptionTitleKey, descriptionTitleJson);

        JSONObject descriptionInstructionsJson = descriptionInstructionsStyle.toJson();
        descriptionInstructionsJson.remove("backgroundColor");
        json.put(descriptionInstructionsKey, descriptionInstructionsJson);

        json.put(descriptionBackgroundKey, TextStyleHelper.colorToHex(descriptionBackgroundColor, ""));
        json.put(backgroundKey, TextStyleHelper.colorToHex(backgroundColor, ""));

        return json;
    }

    public UiTestsSettings() {
        descriptionTitleKey = "descriptionTitle";
        descriptionInstructionsKey = "descriptionInstructions";
        descriptionBackgroundKey = "descriptionBackground";
        backgroundKey = "background";

        // The header uses a TitleStyle, whose load caps the font size at 25; the default size of
        // 22 is already within that cap.
        titleStyle = new TitleStyle(ConfigKey.TITLE, "Diagnostic", "center", "#003468", "#FFFFFF", 22, Typeface.NORMAL);
        descriptionTitleStyle = new TextStyle2(ConfigKey.TITLE, "#003468", "#f15a22", 20, Typeface.NORMAL);
        descriptionInstructionsStyle = new TextStyle2(ConfigKey.TITLE, "#003468", "#FFFFFF", 20, Typeface.NORMAL);

        // Backgrounds for the description panel and the page, kept as ints and returned as they
        // are by the getters.
        descriptionBackgroundColor = Color.parseColor("#003468");
        backgroundColor = Color.parseColor("#F0F0F1");

        refresh();
    }

    public TitleStyle getTitleStyle() {
        return titleStyle;
    }

    public TextStyle2 getDescriptionTitleStyle() {
        return descriptionTitleStyle;
    }

    public TextStyle2 getDescriptionInstructionsStyle() {
        return descriptionInstructionsStyle;
    }

    public int getDescriptionBackgroundColor() {
        return descriptionBackgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
