package unnamed;

import com.dordefen.bonsai.Bonsai;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the map of what is sent to the server (asset send_to_server_map.json) with the storage
 * and hub it applies to.
 */
public class SendMapLoader {
    private static final SendMapLoader instance = new SendMapLoader();

    private SendMapComponent entry;
    private JSONObject map;

    public static SendMapLoader getInstance() {
        return instance;
    }

    public void load(SendMapComponent entry, String json) {
        this.entry = entry;
        try {
            this.map = new JSONObject(json);
        } catch (JSONException e) {
            Bonsai.e("SendMapLoader", "cannot read the send map", e);
        }
    }
}
