/*
 * Holds the colors for three input screens: grid, typing and multitouch. Each group is an inner
 * class that keeps ARGB ints next to hex strings that serve as fallbacks when writing JSON. load
 * reads the input object and forwards each sub-object that is present to its group. A group
 * replaces a color only when a non-empty string is given, and toJson rebuilds the same nested
 * shape. Color parsing and formatting go through TextStyleHelper, which is passed the current
 * value or a stored string as its fallback argument.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputSettings {
    private GridSettings gridSettings;
    private TypingSettings typingSettings;
    private MultitouchSettings multitouchSettings;

    public InputSettings() {
        gridSettings = new GridSettings();
        typingSettings = new TypingSettings();
        multitouchSettings = new MultitouchSettings();
    }

    public void load(JSONObject jsonData) throws Exception {
        try {
            // Without an input object, getJSONObject throws JSONException, which is caught below,
            // so every group keeps its current colors.
            JSONObject inputJson = jsonData.getJSONObject(ConfigKey.INPUT.getValue());

            // Missing sub-objects come back null and leave their group at its current values.
            JSONObject gridJson = inputJson.optJSONObject("grid");
            JSONObject typingJson = inputJson.optJSONObject("typing");
            JSONObject multitouchJson = inputJson.optJSONObject("multitouch");

            if (gridJson != null) gridSettings.load(gridJson);
            if (typingJson != null) typingSettings.load(typingJson);
            if (multitouchJson != null) multitouchSettings.load(multitouchJson);
        } catch (JSONException ignored) {}
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // The keys grid, typing and multitouch match the ones read in load, so written output has
        // the shape load expects.
        json.put("grid", gridSettings.toJson());
        json.put("typing", typingSettings.toJson());
        json.put("multitouch", multitouchSettings.toJson());

        return json;
    }

    public GridSettings getGridSettings() {
        return gridSettings;
    }

    public TypingSettings getTypingSettings() {
        return typingSettings;
    }

    public MultitouchSettings getMultitouchSettings() {
        return multitouchSettings;
    }

    /**
     * Keeps the grid's foreground color as an int and mirrors it as a hex string after each load.
     */
    public class GridSettings {
        private final String foregroundColorKey;

        /**
         * Starts as the built-in hex value and is overwritten from foregroundColor by
         * updateColorString.
         */
        private String defaultForegroundColor;

        /**
         * Public ARGB value. If it is set directly, updateColorString has to be called afterwards
         * to bring the hex copy back in step.
         */
        public int foregroundColor;

        public GridSettings(){
            foregroundColorKey = "foregroundColor";
            defaultForegroundColor = "#6ec6b2";
            foregroundColor = Color.parseColor(defaultForegroundColor);
        }

        public void updateColorString() {
            // Passes an empty string as fallback, whereas TypingSettings passes its previous hex
            // string.
            defaultForegroundColor = TextStyleHelper.colorToHex(foregroundColor, "");
        }

        public void load(JSONObject json) throws Exception {
            // optString gives an empty string when the key is absent, and the check below treats
            // that as "keep the current color".
            String foregroundColorString = json.optString(foregroundColorKey);

            // The current int is passed as parseColor's fallback value.
            if (!TextUtils.isEmpty(foregroundColorString)) foregroundColor = TextStyleHelper.parseColor(foregroundColorString, foregroundColor);

            updateColorString();
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();

            // Writes the hex form of the int directly rather than the stored string.
            json.put(foregroundColorKey, TextStyleHelper.colorToHex(foregroundColor, ""));
            return json;
        }
    }

    /**
     * Five colors for the typing screen's OK button and edit field. Each is kept as an int plus a
     * hex string, with the JSON key names held in final fields.
     */
    public class TypingSettings {
        private final String okButtonBackgroundColorKey;
        private final String okButtonTextColorKey;
        private final String editTextBackgroundColorKey;
        private final String editTextBorderColorKey;
        private final String editTextTxtColorKey;

        /**
         * Hex strings that start as the built-in defaults and are rebuilt from the ints by
         * syncColorStrings after each load. toJson passes them to colorToHex as fallbacks.
         */
        private String defaultOkButtonBackgroundColor;
        private String defaultOkButtonTextColor;
        private String defaultEditTextBackgroundColor;
        private String defaultEditTextBorderColor;
        private String defaultEditTextTxtColor;

        public int okButtonBackgroundColor;
        public int okButtonTextColor;
        public int editTextBackgroundColor;
        public int editTextBorderColor;
        public int editTextTxtColor;

        public TypingSettings(){
            okButtonBackgroundColorKey = "okButtonBackgroundColor";
            okButtonTextColorKey = "okButtonTextColor";
            editTextBackgroundColorKey = "editTextBackgroundColor";
            editTextBorderColorKey = "editTextBorderColor";
            editTextTxtColorKey = "editTextTxtColor";

            defaultOkButtonBackgroundColor = "#0099CC";
            defaultOkButtonTextColor = "#FFFFFF";
            defaultEditTextBackgroundColor = "#FFFFFF";
            defaultEditTextBorderColor = "#FFCC00";
            defaultEditTextTxtColor = "#000000";

            // Color.parseColor throws IllegalArgumentException on a bad string, so these literal
            // defaults must stay valid color strings.
            okButtonBackgroundColor = Color.parseColor(defaultOkButtonBackgroundColor);
            okButtonTextColor = Color.parseColor(defaultOkButtonTextColor);
            editTextBackgroundColor = Color.parseColor(defaultEditTextBackgroundColor);
            editTextBorderColor = Color.parseColor(defaultEditTextBorderColor);
            editTextTxtColor = Color.parseColor(defaultEditTextTxtColor);
        }

        public void syncColorStrings() {
            // Each hex string is rebuilt from its int, with the previous string passed as the
            // fallback.
            defaultOkButtonBackgroundColor = TextStyleHelper.colorToHex(okButtonBackgroundColor, defaultOkButtonBackgroundColor);
            defaultOkButtonTextColor = TextStyleHelper.colorToHex(okButtonTextColor, defaultOkButtonTextColor);
            defaultEditTextBackgroundColor = TextStyleHelper.colorToHex(editTextBackgroundColor, defaultEditTextBackgroundColor);
            defaultEditTextBorderColor = TextStyleHelper.colorToHex(editTextBorderColor, defaultEditTextBorderColor);
            defaultEditTextTxtColor = TextStyleHelper.colorToHex(editTextTxtColor, defaultEditTextTxtColor);
        }

        public void load(JSONObject json) throws Exception {
            String okButtonBackgroundColorString = json.optString(okButtonBackgroundColorKey);
            String okButtonTextColorString = json.optString(okButtonTextColorKey);
            String editTextBackgroundColorString = json.optString(editTextBackgroundColorKey);
            String editTextBorderColorString = json.optString(editTextBorderColorKey);
            String editTextTxtColorString = json.optString(editTextTxtColorKey);

            // Only non-empty strings are parsed. For example, an object holding just
            // editTextBorderColor changes that one color and leaves the other four as they were.
            if (!TextUtils.isEmpty(okButtonBackgroundColorString)) okButtonBackgroundColor = TextStyleHelper.parseColor(okButtonBackgroundColorString, okButtonBackgroundColor);
            if (!TextUtils.isEmpty(okButtonTextColorString)) okButtonTextColor = TextStyleHelper.parseColor(okButtonTextColorString, okButtonTextColor);
            if (!TextUtils.isEmpty(editTextBackgroundColorString)) editTextBackgroundColor = TextStyleHelper.parseColor(editTextBackgroundColorString, editTextBackgroundColor);
            if (!TextUtils.isEmpty(editTextBorderColorString)) editTextBorderColor = TextStyleHelper.parseColor(editTextBorderColorString, editTextBorderColor);
            if (!TextUtils.isEmpty(editTextTxtColorString)) editTextTxtColor = TextStyleHelper.parseColor(editTextTxtColorString, editTextTxtColor);

            // Runs after all five fields are read, so the hex fallbacks used by toJson follow the
            // loaded colors.
            syncColorStrings();
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();

            // Each int is written as hex, with a stored string as its fallback.
            json.put(okButtonBackgroundColorKey, TextStyleHelper.colorToHex(okButtonBackgroundColor, defaultOkButtonBackgroundColor));
            json.put(okButtonTextColorKey, TextStyleHelper.colorToHex(okButtonTextColor, defaultOkButtonTextColor));
            json.put(editTextBackgroundColorKey, TextStyleHelper.colorToHex(editTextBackgroundColor, defaultOkButtonBackgroundColor));
            json.put(editTextBorderColorKey, TextStyleHelper.colorToHex(editTextBorderColor, defaultEditTextBorderColor));
            json.put(editTextTxtColorKey, TextStyleHelper.colorToHex(editTextTxtColor, defaultEditTextTxtColor));
            return json;
        }
    }

    /**
     * Colors for the multitouch screen: two placeholder stroke colors, a target area stroke color
     * and an array of pointer colors.
     */
    public class MultitouchSettings {
        private final String placeholdersEmptyColorKey;
        private final String placeholdersContainColorKey;
        private final String pointersColorArrayKey;
        private final String targetAreaStrokeColorKey;
        private String defaultPlaceholdersEmptyColor;
        private String defaultPlaceholdersContainColor;
        /**
         * Five default pointer colors, also passed as fallbacks when pointersColors is formatted
         * for JSON.
         */
        private String[] defaultPointersColors;
        private String defaultTargetAreaStrokeColor;

        public int placeholdersEmptyColor;
        public int placeholdersContainColor;
        /**
         * One ARGB value per pointer color. Its length follows the last array accepted by load,
         * and it is five by default.
         */
        public int[] pointersColors;
        public int targetAreaStrokeColor;

        public MultitouchSettings(){
            placeholdersEmptyColorKey = "placeholdersStrokeEmptyColor";
            placeholdersContainColorKey = "placeholdersStrokeContainColor";
            pointersColorArrayKey = "pointersColorArray";
            targetAreaStrokeColorKey = "targetAreaStrokeColor";

            defaultPlaceholdersEmptyColor = "#0066CC";
            defaultPlaceholdersContainColor = "#00CC00";
            defaultPointersColors = new String[] {"#F00FFF", "#FFFF00", "#000000", "#E62E00", "#003399"};
            defaultTargetAreaStrokeColor = "#16E616";

            placeholdersEmptyColor = Color.parseColor(defaultPlaceholdersEmptyColor);
            placeholdersContainColor = Color.parseColor(defaultPlaceholdersContainColor);
            // parseColors turns the default string array into the int array.
            pointersColors = TextStyleHelper.parseColors(defaultPointersColors);
            targetAreaStrokeColor = Color.parseColor(defaultTargetAreaStrokeColor);
        }

        /**
         * Unlike the other two groups, this load does not refresh the default strings, so toJson
         * keeps passing the built-in hex values as fallbacks.
         */
        public void load(JSONObject json) throws Exception {
            String placeholdersEmptyColorString = json.optString(placeholdersEmptyColorKey);
            String placeholdersContainColorString = json.optString(placeholdersContainColorKey);
            JSONArray pointersArray = json.optJSONArray(pointersColorArrayKey);
            String targetAreaStrokeColorString = json.optString(targetAreaStrokeColorKey);

            if (!TextUtils.isEmpty(placeholdersEmptyColorString)) placeholdersEmptyColor = TextStyleHelper.parseColor(placeholdersEmptyColorString, placeholdersEmptyColor);
            if (!TextUtils.isEmpty(placeholdersContainColorString)) placeholdersContainColor = TextStyleHelper.parseColor(placeholdersContainColorString, placeholdersContainColor);
            // The pointer array is replaced only when it has at least two entries. An empty or
            // one-element array keeps the current colors, while three entries give a three-element
            // pointersColors.
            if (pointersArray != null && pointersArray.length() > 1) pointersColors = TextStyleHelper.parseColors(TextStyleHelper.jsonArrayToStrings(pointersArray));
            if (!TextUtils.isEmpty(targetAreaStrokeColorString)) targetAreaStrokeColor = TextStyleHelper.parseColor(targetAreaStrokeColorString, targetAreaStrokeColor);
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();

            json.put(placeholdersEmptyColorKey, TextStyleHelper.colorToHex(placeholdersEmptyColor, defaultPlaceholdersEmptyColor));
            json.put(placeholdersContainColorKey, TextStyleHelper.colorToHex(placeholdersContainColor, defaultPlaceholdersContainColor));
            // The array is written as a JSON array of hex strings, matching what load reads.
            json.put(pointersColorArrayKey, new JSONArray(Arrays.asList(TextStyleHelper.formatColors(pointersColors, defaultPointersColors))));
            json.put(targetAreaStrokeColorKey, TextStyleHelper.colorToHex(targetAreaStrokeColor, defaultTargetAreaStrokeColor));

            return json;
        }
    }
}
