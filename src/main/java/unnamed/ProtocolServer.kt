/*
 * Reads protocol messages from a transport and hands the parsed entities to an event listener.
 * start subscribes this object to the transport's receive observable, so setEventListener must be
 * called first; otherwise the first parsed message touches an unset lateinit field, and that
 * exception is caught and logged. Each received SocketMessage is decoded from bytes to JSON,
 * routed by MessageRouter on its type field, and matched by entity class to one listener method.
 * stop clears the subscription group and terminates the transport.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import com.dordefen.tensosdk.parser.entities.DataResponse
import com.dordefen.tensosdk.parser.entities.DeviceDetails
import com.dordefen.tensosdk.parser.entities.TransferSummary
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 *  ProtocolServer receives the messages of the protocol, parses them
 *  and passes the resulting entities to the transfer event listener.
 */
class ProtocolServer(protImpl: AbstractTransport<SocketMessage>) :
    ITransferProtocolServer, Observer2 {
    private lateinit var extListenerI: ITransferEventListener
    private val disposables = SubscriptionGroup()
    private val tag: String = "ProtocolServer"
    /**
     * MessageRouter injects its Moshi from the business facade when it is constructed; if that
     * facade is absent, every later parse throws and handleMessage logs it.
     */
    private val parser: MessageRouter = MessageRouter()

    private val protocol: AbstractTransport<SocketMessage>

    init {
        this.protocol = protImpl
    }

    @Throws(IOException::class)
    override fun start() {
        // createObservable runs synchronously inside this call, so the socket streams are opened
        // and the reader thread is started before the subscription is made.
        protocol.createObservable()
                .subscribeOn(Schedulers2.io())
                .subscribe(this)
    }

    override fun stop() {
        Bonsai.d(tag, "stop")
        // clearing subscriptions
        disposables.clear()
        // closing services socket
        protocol.terminate()
    }

    override fun setBehaviorSubject(behaviorSubject: MessageSubject<SocketMessage>) {
        // For MessageProtocol, the sender takes sendQueueSubject at the moment createObservable
        // builds it, so this must be set before start.
        protocol.sendQueueSubject = behaviorSubject
    }

    override fun setEventListener(callback: ITransferEventListener) {
        this.extListenerI = callback
    }

    override fun onSubscribe(d: Subscription2) {
        Bonsai.d(tag, "onSubscribe: subscribed!")
    }

    override fun onError(t: Throwable) {
        Bonsai.e(tag, "onError: got exception: $t")
    }

    override fun onComplete() {
        Bonsai.d(tag, "onComplete")
    }

    override fun onNext(objMsg: Any) {
        // The cast sits outside handleMessage's try block, so a value of any other type throws
        // here uncaught.
        handleMessage(objMsg as SocketMessage)
    }

    fun handleMessage(msg: SocketMessage?) {
        if (msg == null) {
            Bonsai.e(tag, "onNext: msg is null!")
            return
        }
        try {
            val msgBytes = msg.data
            // msgBytes?.isEmpty() != false is true both for null (null != false) and for an empty
            // array, so either case returns here.
            if (msgBytes?.isEmpty() != false) {
                Bonsai.e(tag, "onNext: msg bytes are null or empty")
                return
            }
            // Decodes with the platform default charset; unless the bytes hold one complete JSON
            // object, JSONObject throws and the catch below handles it.
            val userStr = String(msgBytes)
            val userJson = JSONObject(userStr)
            if (Config.ConfigMembers.printSocketMessage)
                Bonsai.d(Config.ConfigMembers.QA_LOGS, "onNext: got json is valid! parsing json: msgBytesAsJSON = $userJson")
            // Returns null when no parser is registered for the type; null matches no branch and
            // falls through to the else log.
            val command = parser.parse(userJson)
            when (command) {
                is CommandRequest -> {
                    Bonsai.d(tag, "onNext: got command request!")
                    extListenerI.onCommandRequest(command)
                }

                is CommandResponse -> {
                    Bonsai.d(tag, "onNext: got command response!")
                    extListenerI.onCommandResponse(command)
                }
                is DataResponse -> {
                    Bonsai.d(tag, "onNext: got data response!");
                    extListenerI.onDataResponse(command);
                }
                is TransferSummary -> {
                    Bonsai.d(tag, "onNext: got transfer Summary!")
                    extListenerI.onTransferFinishedMessageReceived(command)
                }

                is DeviceDetails -> {
                    Bonsai.d(tag, "onNext: got DeviceDetails")
                    extListenerI.onDeviceDetails(command)
                }
                else -> {
                    Bonsai.d(tag, "onNext: got unsupported type of msg! :(")
                }
            }
        } catch (ex: Exception) {
            // JSONException gets an extra log line. Every exception, including ones thrown by the
            // listener callbacks, then goes to onError, which only logs.
            if (ex is JSONException) {
                Bonsai.e(tag, "onNext: got JSONException!")
            }
            Bonsai.e(tag, "exception details", ex)
            onError(ex)
        }
    }
}
