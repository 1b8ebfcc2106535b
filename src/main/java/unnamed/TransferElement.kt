/*
 * Acts as the hub between the server manager and the rest of the app. It registers itself as the
 * server manager's internal listener in start() and then fans every incoming event out to its
 * listener list, in registration order. Outgoing messages go onto the injected outbox subject.
 * Pause, stop and resume first send a control message through BusinessFacade, then act on the
 * active session. When a transfer finishes, the broadcast receivers are unregistered later,
 * through a timer task and after a configured delay. Injection runs during construction, so the
 * injected fields are set before any method can be called.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.config.Config.ConfigMembers
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.transfer.ITransferElement
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import com.dordefen.tensosdk.parser.entities.DataResponse
import com.dordefen.tensosdk.parser.entities.DeviceDetails
import com.dordefen.tensosdk.parser.entities.TransferSummary
import java.io.IOException
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Forwards transfer events to the registered listeners and delegates session control to the server manager.
 */
class TransferElement(transferComponent: TransferComponent) : ITransferElement, ITransferEventListener {
    /**
     * Log tag passed to every Bonsai call.
     */
    val tag: String = "TransferElement"

    // Listeners notified of every transfer event.
    private val transferListeners: ArrayList<ITransferEventListener> = ArrayList()

    init {
        // Fills serverManager, messageSubject and broadcastManager. If this did not run, reading
        // those lateinit fields would throw UninitializedPropertyAccessException.
        transferComponent.inject(this)
    }

    @Inject
    internal lateinit var serverManager: ServerManager

    @Inject
    internal lateinit var messageSubject: MessageSubject<SocketMessage>

    @Inject
    internal lateinit var broadcastManager: BroadcastRegistry

    /**
     * Assigned in the init block at the end of the class. Only unregisterReceivers uses it.
     */
    private lateinit var mBroadcastManagerTimer: Timer
    /**
     * Starts the server manager and registers the broadcast receivers.
     */
    @Throws(IOException::class)
    override fun start() {
        
        // Starts the server manager, then registers this object as its listener, so that server
        // events come back here to be forwarded.
        serverManager?.run {
            start()
            setInternalTransferListener(this@TransferElement)
        }

        // The !! throws NullPointerException if the facade, its context reference or the
        // referenced context is null.
        broadcastManager.registerReceivers(ConfigMembers.broadcastManagerReceiverTypeArray, BusinessFacade.getInstance()?.mAppCtxt?.get()!!)
    }

    override fun registerTransferEvent(iTransferListener: ITransferEventListener) {
        Bonsai.d(tag, "registerTransferEvent")
        // Adding the same listener twice is not prevented, and such a listener then gets every
        // event twice. Removal drops only the first match.
        transferListeners.add(iTransferListener)
    }

    override fun unregisterTransferEvent(iTransferListener: ITransferEventListener) {
        Bonsai.d(tag, "unregisterTransferEvent")
        transferListeners.remove(iTransferListener)
    }

    override fun sendMessage(msg: SocketMessage) {
        // Goes onto the outbox queue that the server manager also holds.
        messageSubject.onNext(msg)
    }

    override fun onCommandRequest(msg: CommandRequest) {
        // Message logging is switched by configuration. Forwarding happens either way.
        if (ConfigMembers.printSocketMessage) {
            Bonsai.d(tag, "onCommandRequest: msg = $msg")
        }
        transferListeners.forEach {
            it.onCommandRequest(msg)
        }
    }

    override fun onCommandResponse(msg: CommandResponse) {
        if (ConfigMembers.printSocketMessage) {
            Bonsai.d(tag, "onCommandResponse: msg = $msg")
        }
        transferListeners.forEach {
            it.onCommandResponse(msg)
        }
    }

    override fun onDataResponse(msg: DataResponse) {
        if (ConfigMembers.printSocketMessage) {
            Bonsai.d(tag, "onDataResponse: msg = $msg")
        }
        transferListeners.forEach {
            it.onDataResponse(msg)
        }
    }

    override fun onTransferFinished(session: ISession) {
        Bonsai.d(tag, "onTransferFinished")
        transferListeners.forEach {
            it.onTransferFinished(session)
        }
        // Runs after all listeners have been notified. Passes only the receiver types, the map's
        // keys, so the unregistration happens later, on the timer.
        BusinessFacade.getInstance()?.transferElement?.unregisterReceivers(ConfigMembers.broadcastManagerReceiverTypeArray.keys)
    }

    override fun onTransferCategoryCompleted(category: ContentType) {
        Bonsai.d(tag, "onTransferCategoryCompleted")
        transferListeners.forEach {
            it.onTransferCategoryCompleted(category)
        }
    }

    override fun startTransferSession(contentType: Array<ContentType>, role: TransferRole) {
        serverManager.startTransferSession(contentType, role)
    }

    override val activeSession: ISession?
        get() = serverManager.sessionManager.currentSession()

    override fun getServer(contentCategory: MediaCategory): ITransferServer {
        return serverManager.getServerForCategory(contentCategory)
    }

    override fun onTransferFinishedMessageReceived(msg: TransferSummary) {
        // Only logs. This event is not forwarded to listeners.
        Bonsai.d(tag, "onTransferFinishedMessageReceived: msg = $msg")
    }

    override fun onTransferProgress(category: ContentType, nubElementsTransferred: Int, totalElementItems: Int, totalBytesTransferred: Long, totalCategoryBytes: Long) {
        transferListeners.forEach {
            it.onTransferProgress(category, nubElementsTransferred, totalElementItems, totalBytesTransferred, totalCategoryBytes)
        }
    }

    override fun onTotalSizeReady(totalSize: Long, transferSizeItemsMap: HashMap<ContentType, Long>) {
        Bonsai.d(tag, "onTotalSizeReady = $totalSize")
        transferListeners.forEach {
            it.onTotalSizeReady(totalSize, transferSizeItemsMap)
        }
    }

    override fun onDeviceDetails(msg: DeviceDetails) {
        Bonsai.d(tag, "onDeviceDetails: msg = $msg")
        transferListeners.forEach {
            it.onDeviceDetails(msg)
        }
    }

    override fun pause() {

        // Send event to receiver telling this has to be paused.
        BusinessFacade.getInstance()?.sendMessage(MessageFactory.ControlMessagesFactory.getInstance()?.createPauseMessage())

        BusinessFacade.getInstance()?.transferElement?.activeSession?.pauseActiveSession()
    }

    override fun stop() {
        // The stop message is sent before the local session ends.
        BusinessFacade.getInstance()?.sendMessage(MessageFactory.ControlMessagesFactory.getInstance()?.createStopMessage())
        BusinessFacade.getInstance()?.transferElement?.activeSession?.end()
    }

    override fun resume() {
        // Send event to receiver telling this has to be resumed.
        BusinessFacade.getInstance()?.sendMessage(MessageFactory.ControlMessagesFactory.getInstance()?.createResumeMessage())

        BusinessFacade.getInstance()?.transferElement?.activeSession?.resumeActiveSession()
    }

    override fun onMediaTransferCompleted() {
        Bonsai.d(tag, "onMediaTransferCompleted")
        transferListeners.forEach {
            it.onMediaTransferCompleted()
        }
    }

    override fun unregisterReceivers(receiversTypeArray: Set<BroadcastReceiverManager.ReceiverType>) {
        // Timer.schedule waits the configured delay in milliseconds. The task then runs on the
        // timer's own thread, not on the caller's thread. Tasks from repeated calls run one after
        // another on that thread.
        mBroadcastManagerTimer.schedule(object : TimerTask(){
            override fun run() {
                Bonsai.d(tag, "onTransferFinished: calling broadcast manager's receivers unregister...")
                broadcastManager.unregisterReceivers(BusinessFacade.getInstance()?.mAppCtxt?.get()!!, receiversTypeArray)
            }
        }, ConfigMembers.BroadcastManagerUnregisterDelay)
    }

    init {
        // One Timer per element. Its background thread is not a daemon thread.
        this.mBroadcastManagerTimer = Timer()
    }
}
