/*
 * Turns a JSONObject into an object with the given Moshi, possibly throwing IOException or
 * JSONException.
 */
package unnamed

import com.squareup.moshi.Moshi
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

interface JsonDeserializer {
    @Throws(IOException::class, JSONException::class)
    fun deserialize(moshi: Moshi, json: JSONObject): Any?
}
