/*
 * Holds the title, message and button styles for question dialogs. They are read from the
 * questionMessage object and written back under title, message and buttons.
 */
package unnamed;

import android.graphics.Typeface;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionMessageSettings {
    private TextStyle2 titleStyle;
    private TextStyle2 messageStyle;
    private ButtonStyle2 buttonStyle;

    public void load(JSONObject jsonData) throws Exception {
        try {
            JSONObject questionJson = jsonData.getJSONObject(ConfigKey.QUESTION_MESSAGE.getValue());
            // getJSONObject is used here, so the parts load in order and stop at the first missing
            // one. If message is missing, the title is applied but message and button keep their
            // defaults.
            JSONObject titleJson = questionJson.getJSONObject(ConfigKey.TITLE.getValue());
            titleStyle.load(titleJson);

            JSONObject messageJson = questionJson.getJSONObject(ConfigKey.MESSAGE.getValue());
            messageStyle.load(messageJson);

            JSONObject buttonJson = questionJson.getJSONObject(ConfigKey.BUTTONS.getValue());
            buttonStyle.load(buttonJson);
        } catch (JSONException ignored) {}
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(ConfigKey.TITLE.getValue(), titleStyle.toJson());
        json.put(ConfigKey.MESSAGE.getValue(), messageStyle.toJson());
        json.put(ConfigKey.BUTTONS.getValue(), buttonStyle.toJson());

        return json;
    }

    /**
     * Same defaults as InstructionMessageSettings: a size 22 title, a size 14 message and a size
     * 18 button, all Typeface.NORMAL.
     */
    public QuestionMessageSettings(){
        messageStyle = new TextStyle2(ConfigKey.TITLE, "#f0f0f1", "#000000", 14, Typeface.NORMAL);
        titleStyle = new TextStyle2(ConfigKey.TITLE, "#E4E4E4", "#0099CC", 22, Typeface.NORMAL);
        buttonStyle = new ButtonStyle2(ConfigKey.BUTTONS, "#0099CC", "#FFFFFF", 18, Typeface.NORMAL);
    }

    public TextStyle2 getTitleStyle() {
        return titleStyle;
    }

    public TextStyle2 getMessageStyle() {
        return messageStyle;
    }

    public ButtonStyle2 getButtonStyle() {
        return buttonStyle;
    }
}
