/*
 * Builds a two-level JSON object {rootKey: {key: value, ...}} from a list of entries.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static JSONObject toNestedJson(String rootKey, ArrayList<JsonEntry> list) throws JSONException {
        JSONObject rootObject = new JSONObject();
        JSONObject object = new JSONObject();

        for (JsonEntry entry : list) {
            // Every entry must be a JsonField or this cast throws ClassCastException; when a key
            // repeats, the last value wins.
            JsonField field = (JsonField)entry;
            object.put(field.getKey(), field.getValue());
        }

        return rootObject.put(rootKey, object);
    }
}
