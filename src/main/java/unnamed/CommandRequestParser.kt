/*
 * Turns a JSON object into a CommandRequest by converting it back to text and parsing that with a
 * Moshi adapter for the class.
 */
package unnamed

import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.squareup.moshi.Moshi
import org.json.JSONObject

/**
 * Parses CommandRequest objects from JSON
 */
class CommandRequestParser : JsonDeserializer {

    override fun deserialize(moshi: Moshi, json: JSONObject): Any? {
        val jsonCommandRequestAdapter = moshi.adapter(CommandRequest::class.java)
        return jsonCommandRequestAdapter.fromJson(json.toString())!!
    }
}
