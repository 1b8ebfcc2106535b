package unnamed

import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.parser.entities.MessageType
import com.squareup.moshi.Moshi
import java.io.IOException
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

/**
 *  Message routing creates appropriate object from the entities package
 *  according to input json.
 *  Parse method observe input type and redirect the process to the appropriate parser
 */
class MessageRouter{
     @Inject lateinit var moshi: Moshi
     private val parsers = HashMap<String, JsonDeserializer>()

     init {
          // Moshi is injected here; without the transfer component, moshi stays uninitialized and
          // parse will throw.
          BusinessFacade.getInstance()?.mTransferComponent?.inject(this)
          parsers[MessageType.CommandRequest.type] = CommandRequestParser()
          parsers[MessageType.CommandResponse.type] = CommandResponseParser()
          parsers[MessageType.DataResponse.type] = DataResponseParser()
          parsers[MessageType.TransferSummary.type] = TransferSummaryParser()
          parsers[MessageType.DeviceDetails.type] = DeviceDetailsParser()
     }

     @Throws(IOException::class, JSONException::class)
     fun parse(message : JSONObject): Any? {
          // The type field selects the parser; a missing type or data field throws JSONException.
          val parser = parsers[message.get("type")]
          // Only the data object is deserialized; an unknown type returns null without reading
          // data.
          return parser?.deserialize(moshi, JSONObject(message.get("data").toString()))
    }
}
