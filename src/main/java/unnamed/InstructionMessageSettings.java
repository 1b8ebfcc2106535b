/*
 * Holds the title, message and button styles for instruction dialogs. They are read from the
 * instructionsMessage object and written back under title, message and buttons.
 */
package unnamed;

import android.graphics.Typeface;

import org.json.JSONException;
import org.json.JSONObject;

public class InstructionMessageSettings {
    private TextStyle2 titleStyle;
    private TextStyle2 messageStyle;
    private ButtonStyle2 buttonStyle;

    public void load(JSONObject jsonData) throws Exception {
        try {
            // Only a missing instructionsMessage object throws here and keeps all three defaults.
            // A missing part comes back null from optJSONObject, and TextStyle2.load returns early
            // on null.
            JSONObject instructionJson = jsonData.getJSONObject(ConfigKey.INSTRUCTION_MESSAGE.getValue());

            JSONObject titleJson = instructionJson.optJSONObject(ConfigKey.TITLE.getValue());
            titleStyle.load(titleJson);

            JSONObject messageJson = instructionJson.optJSONObject(ConfigKey.MESSAGE.getValue());
            messageStyle.load(messageJson);

            JSONObject buttonJson = instructionJson.optJSONObject(ConfigKey.BUTTONS.getValue());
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
     * The title defaults to size 22, the message to size 14 and the button to size 18, all
     * Typeface.NORMAL. The key argument is stored on each style but not used when reading or
     * writing.
     */
    public InstructionMessageSettings(){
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
