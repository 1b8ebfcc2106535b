/*
 * Holds the battery screen's timer text style, read from battery.timer and written back under
 * timer.
 */
package unnamed;

import android.graphics.Typeface;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerSettings {
    private final String timerKey;

    private TimerStyle timerStyle;

    public void load(JSONObject jsonData) throws Exception {
        try {
            JSONObject batteryJson = jsonData.getJSONObject(ConfigKey.BATTERY.getValue());

            JSONObject timerJson = batteryJson.optJSONObject(timerKey);

            // A missing timer object comes back null, and TextStyle2.load ignores null, so the
            // defaults stay.
            timerStyle.load(timerJson);
        } catch (JSONException ignored) {}
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(timerKey, timerStyle.toJson());
        return json;
    }

    public TimerSettings(){
        timerKey = "timer";
        timerStyle = new TimerStyle();
    }

    public class TimerStyle{

        private TextStyle2 titleStyle;

        public void load(JSONObject jsonData) throws Exception {
            try {
                titleStyle.load(jsonData);
            } catch (JSONException ignored) {}
        }

        public JSONObject toJson() throws JSONException {
            // The output keeps textColor, fontSize and fontStyle; backgroundColor is removed after
            // TextStyle2 writes it.
            JSONObject json = titleStyle.toJson();

            json.remove("backgroundColor");
            return json;
        }

        public TimerStyle(){
            // Defaults to black text at size 48 in bold italic on a white background.
            titleStyle = new TextStyle2(ConfigKey.TITLE, "#FFFFFF", "#000000", 48, Typeface.BOLD_ITALIC);
        }
    }
}
