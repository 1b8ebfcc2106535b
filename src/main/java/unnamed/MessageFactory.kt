package unnamed

import com.dordefen.tensosdk.entities.CalendarItem
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.CommandType
import com.dordefen.tensosdk.parser.InfoResponseDetails
import com.dordefen.tensosdk.parser.entities.CalendarResponseForIOS
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import com.dordefen.tensosdk.parser.entities.Content
import com.dordefen.tensosdk.parser.entities.DataResponse
import com.dordefen.tensosdk.parser.entities.DeviceDetails
import com.dordefen.tensosdk.parser.entities.JsonArrayAdapter
import com.dordefen.tensosdk.parser.entities.MessageStructure
import com.dordefen.tensosdk.parser.entities.MessageType
import com.dordefen.tensosdk.parser.entities.ReadResponseCalendarForIOS
import com.dordefen.tensosdk.parser.entities.ReadResponseData
import com.dordefen.tensosdk.parser.entities.ReadResponseDataForCalendarIOS
import com.dordefen.tensosdk.parser.entities.ReadResponseDetails
import com.dordefen.tensosdk.parser.entities.SocketMessageAdapter
import com.dordefen.tensosdk.parser.entities.SocketMessageAdapterForIOS
import com.dordefen.tensosdk.parser.entities.TransferSummary
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

typealias ControlMessagesFactory = MessageFactory.ControlMessagesFactory

/**
 * Builds every message this side sends: the JSON envelope {"type": ..., "data": {...}} as UTF-8
 * bytes in a SocketMessage. The last one built is the instance the SDK's parts reach.
 */
class MessageFactory {

    @set:Inject
    var moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).add(JsonArrayAdapter()).build()

    init {
        sInstance = this
    }

    private fun request(type: CommandType, contents: Set<Content>? = null): SocketMessage? =
            envelope(MessageType.CommandRequest, CommandRequest(type, contents))

    private fun contentsOf(types: Collection<ContentType>) = types.map { Content(it, null) }.toSet()

    private fun envelope(type: MessageType, data: Any): SocketMessage? =
            toSocketMessage(SocketMessageAdapter(moshi).toJson(MessageStructure(type.type, data)))

    private fun toSocketMessage(json: String): SocketMessage {
        val bytes = json.toByteArray(Charsets.UTF_8)
        return SocketMessage(bytes.size, bytes)
    }

    fun createCountMessage(contentTypes: List<ContentType>): SocketMessage? = request(CommandType.count, contentsOf(contentTypes))

    fun createCountMessage(details: ArrayList<InfoResponseDetails>?): SocketMessage? =
            createResponseMessage(CommandResponse(CommandType.count, details.orEmpty().toSet(), details != null))

    fun createDetailsMessage(contentTypes: List<ContentType>): SocketMessage? = request(CommandType.details, contentsOf(contentTypes))

    fun createStartTransferMessage(contentTypes: List<ContentType>): SocketMessage? = request(CommandType.start, contentsOf(contentTypes))

    /** The start request carrying, per type, the ids this side already holds. */
    fun createPersistentDataMessage(contents: Collection<Content>): SocketMessage? = request(CommandType.start, contents.toSet())

    /** Tells the peer its excluded ids were stored. */
    fun createPersistentDataMessage(): SocketMessage? =
            createResponseMessage(CommandResponse(CommandType.persistentDataReceived, emptySet(), true))

    fun createResponseMessage(response: CommandResponse): SocketMessage? = envelope(MessageType.CommandResponse, response)

    fun createReadyForTransferMessage(): SocketMessage? = request(CommandType.readyForTransfer)

    fun createPauseMessage(): SocketMessage? = request(CommandType.pause)

    fun createResumeMessage(): SocketMessage? = request(CommandType.resume)

    fun createStopMessage(): SocketMessage? = request(CommandType.stop)

    fun createDeviceDetailsMessage(id: String?): SocketMessage? = envelope(MessageType.DeviceDetails, DeviceDetails(id))

    /** The transfer summary of a finished session. */
    fun createMessage(session: ISession): SocketMessage? =
            envelope(MessageType.TransferSummary, TransferSummary(session.completionStatus))

    /** One batch of extracted rows of a non-media type. */
    fun getExtractDataResponseSocketMessagePayLoad(type: ContentType, content: JsonSerializer): SocketMessage? =
            envelope(MessageType.DataResponse,
                    DataResponse(ReadResponseDetails(type, ReadResponseData(type, content.toJsonArray()), true)))

    /** Calendar rows in the shape an iOS peer reads: the items as objects, not as a string. */
    fun getExtractCalendarResponseSocketMessagePayLoad(items: Set<CalendarItem>): SocketMessage? {
        val data = CalendarResponseForIOS(ReadResponseCalendarForIOS(ContentType.calendar,
                ReadResponseDataForCalendarIOS(ContentType.calendar, items), true))
        return toSocketMessage(SocketMessageAdapterForIOS(moshi).toJson(MessageStructure(MessageType.DataResponse.type, data)))
    }

    /** A batch of contacts; the rows travel as a raw JSON array, as the receiving parser expects. */
    fun newExtractMessage(type: ContentType, content: IJSONableContent): SocketMessage? =
            dataMessageWithRawArray(type, content.toJsonArray())

    /** A batch of exported vCards, one entry holding the concatenated vCard text. */
    fun newExtractMessage4ContactsExport(vcards: String): SocketMessage? =
            dataMessageWithRawArray(ContentType.contacts, JSONArray().put(JSONObject().put("data", vcards)))

    private fun dataMessageWithRawArray(type: ContentType, array: JSONArray): SocketMessage? {
        val inner = JSONObject().put("type", type.name).put("data", array)
        val details = JSONObject().put("type", type.name).put("data", inner).put("isSuccessful", true)
        val json = JSONObject().put("type", MessageType.DataResponse.type)
                .put("data", JSONObject().put("responseDetails", details))
        return toSocketMessage(json.toString())
    }

    object ControlMessagesFactory {
        val instance: MessageFactory?
            @JvmName("currentInstance") get() = MessageFactory.getInstance()

        @JvmStatic
        fun getInstance(): MessageFactory? = MessageFactory.getInstance()
    }

    companion object {
        @Volatile
        private var sInstance: MessageFactory? = null

        @JvmStatic
        fun getInstance(): MessageFactory? = sInstance ?: synchronized(this) { sInstance ?: MessageFactory() }
    }
}
