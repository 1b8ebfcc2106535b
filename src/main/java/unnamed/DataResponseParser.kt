/*
 * Deserializes a DataResponse with Moshi, after possibly rewriting its nested data first. It reads
 * responseDetails and then the data object inside it. When the current transfer role's peer is
 * iOS, or when data's "type" is "contacts", data's own "data" field is replaced by its JSON text
 * before Moshi parses the whole updated JSON. If responseDetails has no data key, the method
 * returns null.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.parser.entities.DataResponse
import com.dordefen.tensosdk.utils.PeerPlatform
import com.squareup.moshi.Moshi
import org.json.JSONObject

/**
 * Parses DataResponse objects from JSON
 */
class DataResponseParser : JsonDeserializer {

    private val logTag = "DataResponseParser"
    private val typeKey: String = "type"
    private val dataKey: String = "data"
    private val contactsType: String = "contacts"
    private val responseDetailsKey: String = "responseDetails"

    override fun deserialize(moshi: Moshi, json: JSONObject): Any? {
        Bonsai.d(logTag, " parseMessage + $json")
        val adapter = moshi.adapter(DataResponse::class.java)

        // org.json's get throws JSONException for a missing key instead of returning null.
        val responseDetailsObject = json.get(responseDetailsKey)
        responseDetailsObject?.let {
            // Rebuilding from toString gives a separate object, so changes reach json only through
            // normalizeResponseDetails.
            val responseDetailsJson = JSONObject(it.toString())
            var dataObject: Any? = null
            if (responseDetailsJson.has(dataKey)) {
                dataObject = responseDetailsJson.get(dataKey)
            }
            dataObject?.let {
                val dataObjectJson = JSONObject(it.toString())

                var role : PeerPlatform? = null
                BusinessFacade.getInstance()?.mTransferRole?.let {
                    role = it.peerPlatform
                }
                role?.let {
                    when (it) {
                        PeerPlatform.IOS -> {
                            // For iOS peers this rewrite happens whatever the type field holds.
                            normalizeResponseDetails(json, responseDetailsJson, dataObjectJson)
                            return adapter.fromJson(json.toString())!!
                        }
                        else -> {}
                    }
                }

                // The raw value is compared with equals, so only a string value "contacts"
                // matches.
                if (dataObjectJson.has(typeKey) && (dataObjectJson.get(typeKey) == contactsType)) {
                    normalizeResponseDetails(json, responseDetailsJson, dataObjectJson)
                }

                return adapter.fromJson(json.toString())!!
            }
        }
        return null
    }

    /**
     * dataObject.toString() gives the inner value as JSON text, so the array [1,2] becomes
     * "[1,2]". The modified inner objects are then passed to replaceObject on their parents,
     * working outward to json.
     */
    private fun normalizeResponseDetails(json: JSONObject, responseDetailsJson: JSONObject, dataObjectJson: JSONObject) {
        val dataObject = dataObjectJson.get(dataKey)
        dataObjectJson.replaceString(dataKey, dataObject.toString())
        responseDetailsJson.replaceObject(dataKey, dataObjectJson)
        json.replaceObject(responseDetailsKey, responseDetailsJson)
    }

}
