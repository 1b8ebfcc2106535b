/*
 * Turns a JSON object into a CommandResponse by converting it back to text and parsing that with a
 * Moshi adapter for the class.
 */
package unnamed

import com.dordefen.tensosdk.parser.entities.CommandResponse
import com.squareup.moshi.Moshi
import org.json.JSONObject

/**
 * Parses CommandResponse objects from JSON
 */
class CommandResponseParser : JsonDeserializer {

    override fun deserialize(moshi: Moshi, json: JSONObject): Any? {
        val jsonCommandResponseAdapter = moshi.adapter(CommandResponse::class.java)
        return jsonCommandResponseAdapter.fromJson(json.toString())!!
    }
}
