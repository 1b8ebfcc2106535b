/*
 * Turns a JSON object into a TransferSummary by converting it back to text and parsing that with a
 * Moshi adapter for the class.
 */
package unnamed

import com.dordefen.tensosdk.parser.entities.TransferSummary
import com.squareup.moshi.Moshi
import org.json.JSONObject

/**
 * Parses TransferSummary objects from JSON
 */
class TransferSummaryParser : JsonDeserializer {

    override fun deserialize(moshi: Moshi, json: JSONObject): Any? {
        val jsonTransferSummaryAdapter = moshi.adapter(TransferSummary::class.java)
        return jsonTransferSummaryAdapter.fromJson(json.toString())!!
    }
}
