/*
 * Holds the camera screen's button style, read from camera.buttons in the branding JSON and
 * written back under buttons.
 */
package unnamed;

import android.graphics.Typeface;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraSettings {
    private ButtonStyle2 buttonStyle;

    public void load(JSONObject jsonData) throws Exception {
        try {
            JSONObject cameraJson = jsonData.getJSONObject(ConfigKey.CAMERA.getValue());
            JSONObject buttonJson = cameraJson.getJSONObject(ConfigKey.BUTTONS.getValue());

            // If the camera or buttons object is missing, getJSONObject throws JSONException. It
            // is swallowed, so the constructor defaults stay.
            buttonStyle.load(buttonJson);
        } catch (JSONException ignored) {}
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(ConfigKey.BUTTONS.getValue(), buttonStyle.toJson());
        return json;
    }

    public CameraSettings(){
        buttonStyle = new ButtonStyle2(ConfigKey.BUTTONS, "#0099CC", "#FFFFFF",  18, Typeface.NORMAL);
    }
}
