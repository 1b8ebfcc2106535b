/*
 * Turns a DeviceDetails JSON object into an entity by converting it back to text and reading it
 * through a Moshi adapter; a null result throws.
 */
package unnamed

import com.dordefen.tensosdk.parser.entities.DeviceDetails
import com.squareup.moshi.Moshi
import org.json.JSONObject
import java.io.IOException

class DeviceDetailsParser : JsonDeserializer {
    @Throws(IOException::class)
    override fun deserialize(moshi: Moshi, json: JSONObject): Any {
        val jsonAdapter = moshi.adapter(DeviceDetails::class.java)
        return jsonAdapter.fromJson(json.toString())!!
    }
}
