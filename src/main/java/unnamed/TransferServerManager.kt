/*
 * Connects a protocol server and a media server to the active transfer session. It starts both
 * servers and receives parsed socket messages: command requests, command responses, data responses
 * and device details. Each message is turned into runnables, session calls or pending work, and is
 * then forwarded to the internal listener. Media file results are grouped by content type and
 * result in fileIdsByResult under lock, and a fixed-rate timer task drains them into the active
 * session. When the session finishes, the progress timer is cancelled, the target may clean up,
 * and a one-shot timer stops both servers. setInternalTransferListener must run before any message
 * or session event, and onFinishedHandleDetails before getSessionTransferItem(s), because both
 * properties are lateinit.
 */
package unnamed

import android.text.TextUtils
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.EndPoint
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.config.Config.ConfigMembers
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertMmsRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertSmsRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertVcardsRunnable
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase.OperationResult
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.CommandType
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import com.dordefen.tensosdk.parser.entities.DataResponse
import com.dordefen.tensosdk.parser.entities.DeviceDetails
import com.dordefen.tensosdk.parser.entities.TransferSummary
import com.dordefen.tensosdk.utils.PeerPlatform
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

/**
 * [TransferServerManager] manages the protocol and media servers and routes the transfer events
 * of the active session to the internal transfer listener.
 */
class TransferServerManager(protocolServer: ITransferServer,
                            mediaServer: ITransferServer,
                            behaviorSubject: MessageSubject<SocketMessage>,
                            sessionManager: SessionFactory) : ServerManager, IMediaTransferListener, TransferListener, ITransferEventListener, ISessionHandlerListener {
    /**
     * Creates and holds the active transfer session.
     */
    override val sessionManager: SessionFactory

    /**
     * Server that supplies the media files.
     */
    private val mediaServer: ITransferServer
    /**
     * Returned for MediaCategory.NON_MEDIA. When it is an ITransferProtocolServer, init registers
     * this object as its event listener.
     */
    private val protocolServer: ITransferServer
    /**
     * Set by startTransferSession and passed to cleanup when a target session ends successfully.
     * It stays null if no session was started through this object.
     */
    private var transferContentTypes: Array<ContentType>? = null

    /**
     * This HashMap holds information about status of each file transferred, based on content type and [ContentInteractorBase.OperationResult].
     */
    val fileIdsByResult: HashMap<ContentType, Map<ContentInteractorBase.OperationResult, ArrayList<String>>>

    /**
     * Monitor needed while adding to [fileIdsByResult] or picking elements out of it.
     */
    val lock = Any()
    /**
     * Maps content type to original id to item, built only in onFinishedHandleDetails. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sessionTransferItems: Map<ContentType, Map<String, SessionTransferItem>>
    /**
     * Stays null when startProgressTimer's condition fails, so shutdownProgressTimer must treat it
     * as optional.
     */
    private var progressTimer: Timer? = null
    /**
     * A new Timer is created on every scheduleServersShutdown call. The previous reference is
     * overwritten, not cancelled.
     */
    private var shutdownTimer: Timer? = null
    /**
     * Used without a guard by every forwarding method, so it must be set before any message or
     * session event arrives.
     */
    private lateinit var internalTransferListener: ITransferEventListener

    /**
     * Starts media and protocol servers.
     */
    override fun start() {
        Bonsai.d(logTag, "start")
        startProtocolServer()
        startMediaServer()
        // Both servers are started before the timer begins draining file results.
        startProgressTimer()
    }

    /**
     * Starts the timer which periodically reports the collected transferred and failed file ids to the active session.
     * Runs only against an Android peer or when acting as target.
     */
    private fun startProgressTimer() {
        Bonsai.d(logTag, "startProgressMonitoring")
        // The timer runs when the peer is Android or when this side is the target. For example, a
        // source talking to an iOS peer gets no timer, so nothing in this class drains
        // fileIdsByResult on that side.
        if (BusinessFacade.getInstance()!!.mTransferRole.peerPlatform == PeerPlatform.Android || BusinessFacade.getInstance()!!.mTransferRole.endPoint == EndPoint.TARGET) {
            progressTimer = Timer()
            // The first run comes after the configured delay and then repeats at the fixed
            // interval. It runs on the Timer's own thread, concurrently with the handleFile
            // callbacks, which is why fileIdsByResult is guarded by lock.
            progressTimer!!.scheduleAtFixedRate(MediaProgressTask(), ConfigMembers.MEDIA_PROGRESS_FIRST_TIME_DELAY, ConfigMembers.MEDIA_PROGRESS_INTERVAL_MILLIS)
        }
    }

    /**
     * starts protocol server.
     */
    private fun startProtocolServer() {
        Bonsai.d(logTag, "startProtocolServer")
        protocolServer.start()
    }

    /**
     * Starts media server.
     */
    private fun startMediaServer() {
        // The listener is set before start so that results for the very first file reach
        // handleFileRetrieved and the related callbacks. The cast throws ClassCastException if the
        // media server is not an ITransferMediaSupplier.
        Bonsai.d(logTag, "startMediaServer")
        (mediaServer as ITransferMediaSupplier).setTransferListener(this)
        mediaServer.start()
    }

    /**
     * Sets the listener which receives the forwarded transfer events.
     */
    override fun setInternalTransferListener(internalTransferListener: ITransferEventListener) {
        this.internalTransferListener = internalTransferListener
    }

    /**
     * Handles CommandRequest messages, creates runnables for them through CommandRunnableFactory.
     */
    override fun onCommandRequest(msg: CommandRequest) {
        if (ConfigMembers.printSocketMessage) Bonsai.d(logTag, "onCommandRequest: msg = $msg")
        // Only start and readyForTransfer get extra handling here. Every command, these two
        // included, still goes through the runnable factory and on to the listener below.
        when (msg.commandType) {
            CommandType.start -> {
                Bonsai.d(logTag, "onCommandRequest: got start command, starting transfer session")
                // A start command without a set creates no session. If the set yields a null
                // content-type list, the error is only logged.
                if (msg.set != null) {
                    val list = ContactsSqlUtils.getContentTypes(msg.set ?: emptySet())
                    if (list != null) {
                        // The double-bang throws if the facade or its role is missing.
                        startTransferSession(list.toTypedArray(), BusinessFacade.getInstance()?.transferRole!!)
                    } else {
                        Bonsai.e(logTag, "onCommandRequest: got start transfer cmd with empty content list!")
                    }
                }
            }
            CommandType.readyForTransfer -> {
                Bonsai.d(logTag, "onCommandRequest: got ready for transfer, starting actual transfer")
                // First releases the session's pending command request, then the media server's
                // pending actions, such as those queued by addPendingActions on the target for an
                // Android peer.
                BusinessFacade.getInstance()?.transferElement?.activeSession?.firePendingCmdReq()
                val server = BusinessFacade.getInstance()?.transferElement?.getServer(MediaCategory.MEDIA)
                (server as ITransferMediaSupplier).firePendingActionsIfExist()
            }
            else -> {}
        }
        // The factory may return null, in which case nothing runs, but the listener is still
        // notified.
        val runnable = CommandRunnableFactory.instance.createRunnable(msg)
        // Pause, resume and stop act at once: work held by a pause keeps the one command thread,
        // so a queued resume or stop would never run.
        if (runnable is PauseCommand || runnable is ResumeRunnable || runnable is StopRunnable) runnable.run()
        else if (runnable != null) BusinessFacade.getInstance()?.mExecutionManager?.addForExecution(runnable)
        // The listener is called after dispatch, whatever the command type.
        internalTransferListener.onCommandRequest(msg)
    }

    /**
     * Handles CommandResponse messages.
     */
    override fun onCommandResponse(msg: CommandResponse) {
        if (ConfigMembers.printSocketMessage) Bonsai.d(logTag, "onCommandResponse: msg = $msg")
        // Details and start responses go to the active session, with this object passed as both
        // callback arguments. With no active session they are dropped here but still forwarded
        // below.
        when (msg.commandType) {
            CommandType.details -> {
                Bonsai.d(logTag, "onCommandResponse: case details")
                val session = sessionManager.activeSession
                session?.handleDetailsResponse(msg, this, this)
            }
            CommandType.start -> {
                Bonsai.d(logTag, "onCommandResponse: case start")
                val session = sessionManager.activeSession
                session?.handleStartResponse(msg, this, this)
            }
            CommandType.persistentDataReceived -> {
                Bonsai.d(logTag, "onCommandResponse: case persistentDataReceived")
                // This releases the media actions that onFinishedHandleDetails parked on the
                // target when working against Android with data persistence on.
                val server = BusinessFacade.getInstance()?.transferElement?.getServer(MediaCategory.MEDIA)
                (server as ITransferMediaSupplier).firePendingActionsIfExist()
            }
            else -> {}
        }
        internalTransferListener.onCommandResponse(msg)
    }

    /**
     * Handles DataResponse messages.
     */
    override fun onDataResponse(msg: DataResponse) {
        if (ConfigMembers.printSocketMessage) Bonsai.d(logTag, "onDataResponse: msg = $msg")
        // The factory picks the insert runnable by the response's content type and receives this
        // object as its callback.
        val runnable = InsertRunnableFactory.instance.createRunnable(msg.responseDetails.contentType, msg, this)
        if (runnable != null) {
            // SMS and MMS inserts are kept from overlapping. An MMS insert is parked while the SMS
            // table is in use, and an SMS insert while the MMS table is in use. This class only
            // pushes onto pendingQueue and never takes from it.
            if (runnable is InsertMmsRunnable && BusinessFacade.getInstance()?.smsTableInUse == true ||
                    runnable is InsertSmsRunnable && BusinessFacade.getInstance()?.mmsTableInUse == true) {
                BusinessFacade.getInstance()?.pendingQueue?.push(runnable)
                Bonsai.d(logTag, "pendingQueue size =  " + BusinessFacade.getInstance()?.pendingQueue?.size)
            } else {
                BusinessFacade.getInstance()?.mExecutionManager?.addForExecution(runnable)
            }
        } else {
            Bonsai.e(logTag, "onDataResponse: got null runnable from factory!")
        }
        // Forwarded even when the factory returned no runnable.
        internalTransferListener.onDataResponse(msg)
    }

    /**
     * Implementation for transferring a certain type of content.
     */
    override fun startTransferSession(contentType: Array<ContentType>, role: TransferRole) {
        // Kept so that onSessionReady can pass the same types to cleanup after a successful target
        // transfer.
        transferContentTypes = contentType
        if (ConfigMembers.printSocketMessage) Bonsai.d(logTag, "startTransferSession")
        // This object is given to the session as its listener, so finish and progress events come
        // back here.
        sessionManager.createSession(contentType, role, this)
    }

    /**
     * Calls ITransferListener's interface method.
     */
    override fun onSessionReady(session: ISession) {
        // The progress timer is cancelled first so no further batches reach the finishing session.
        // Ids still sitting in fileIdsByResult stay there.
        Bonsai.d(logTag, "onTransferCompleted")
        shutdownProgressTimer()
        internalTransferListener.onTransferFinished(session)
        // Cleanup runs only on the target and only when the session's status is success.
        // onTransferFinishedMessageReceived sets that status from the peer's summary before
        // calling in.
        if (BusinessFacade.getInstance()?.transferRole?.endPoint == EndPoint.TARGET && session.completionStatus == ITransferEventListener.TransferCompletionStatus.success) {
            val interactor = DataFacade.getInstance()?.mContentManager
            interactor?.cleanup(transferContentTypes)
        }
        // Runs for every completion status, so both servers are always stopped after the delay.
        scheduleServersShutdown()
    }

    private fun scheduleServersShutdown() {
        // One-shot: ServerShutdownTask runs once, after ServerShutdownTimerTaskDelay, on the new
        // Timer's thread.
        Bonsai.d(logTag, "scheduleServersShutdown")
        shutdownTimer = Timer()
        shutdownTimer!!.schedule(ServerShutdownTask(), ConfigMembers.ServerShutdownTimerTaskDelay)
        Bonsai.d(logTag, "scheduleServersShutdown - task was scheduled")
    }

    /**
     * Relayed to the listener under a different event name, onMediaTransferCompleted.
     */
    override fun onSessionDone() {
        Bonsai.d(logTag, "onTransferMediaCompleted")
        internalTransferListener.onMediaTransferCompleted()
    }

    override fun onMediaTransferCompleted() {
    }

    private fun shutdownProgressTimer() {
        Bonsai.d(logTag, "shutdownProgressTimer")
        // Cancelling prevents future runs but lets a drain already in progress finish.
        progressTimer?.cancel()
    }

    /**
     * Calls ITransferListener's interface method.
     */
    override fun onTransferFinished(session: ISession) {
        Bonsai.d(logTag, "onTransferFinished: session = $session")
        // Funnels the listener path and the peer summary path into the same completion sequence.
        onSessionReady(session)
    }

    override fun getServerForCategory(contentCategory: MediaCategory): ITransferServer {
        // The when covers both categories, so every MediaCategory maps to one of the two servers.
        return when (contentCategory) {
            MediaCategory.MEDIA -> mediaServer
            MediaCategory.NON_MEDIA -> protocolServer
        }
    }

    override fun handleFileRetrieved(fileId: String, fileName: String?, contentType: String?) {
        Bonsai.d(logTag, "onFileRetrieveFinished: fileId = $fileId, fileName = $fileName")
        // Results with a null content type are ignored. ContentType.valueOf throws
        // IllegalArgumentException for an unknown name.
        if (contentType != null) {
            when (ContentType.valueOf(contentType)) {
                // Contact files are not batched. Each is inserted at once by name, and fileName
                // must be non-null here.
                ContentType.contacts -> BusinessFacade.getInstance()?.mExecutionManager?.addForExecution(InsertVcardsRunnable(fileName!!, this))
                else -> synchronized(lock) {
                    // Both result lists are created together the first time a type is seen, so
                    // later adds and the drain task can use the double-bang safely. For example,
                    // ids "a" then "b" for type T give {T: {Successful: [a, b], Unsuccessful:
                    // []}}.
                    if (fileIdsByResult[ContentType.valueOf(contentType)] == null) {
                        fileIdsByResult[ContentType.valueOf(contentType)] = object : HashMap<OperationResult, ArrayList<String>>() {
                            init {
                                put(OperationResult.Successful, ArrayList())
                                put(OperationResult.Unsuccessful, ArrayList())
                            }
                        }
                    }
                    // notifyAll wakes any thread waiting on lock. No method in this class waits on
                    // it.
                    fileIdsByResult[ContentType.valueOf(contentType)]!![OperationResult.Successful]!!.add(fileId)
                    (lock as Object).notifyAll()
                }
            }
        }
    }

    override fun handleFileRetrieveProgress(fileId: String, fileName: String?, bytesTransferred: Long, totalBytes: Long, contentType: String?) {
        Bonsai.d(logTag, "onFileRetrieveProgress: fileId = $fileId, fileName = $fileName, bytesTransferred = $bytesTransferred, totalBytes = $totalBytes")
        val session = sessionManager.activeSession
        // Progress is passed straight to the session, not batched, with this object as the
        // callback.
        session?.markProgressMediaItems(fileId, fileName, bytesTransferred, totalBytes, contentType, this)
    }

    override fun handleFileRetrieveFailed(fileId: String, fileName: String?, contentType: String?) {
        Bonsai.e(logTag, "onFileRetrieveFailed: fileId = $fileId, fileName = $fileName")
        if (contentType != null) {
            // Mirrors handleFileRetrieved but records the id as Unsuccessful. Contacts get no
            // special case on failure.
            synchronized(lock) {
                if (fileIdsByResult[ContentType.valueOf(contentType)] == null) {
                    fileIdsByResult[ContentType.valueOf(contentType)] = object : HashMap<OperationResult, ArrayList<String>>() {
                        init {
                            put(OperationResult.Successful, ArrayList())
                            put(OperationResult.Unsuccessful, ArrayList())
                        }
                    }
                }
                fileIdsByResult[ContentType.valueOf(contentType)]!![OperationResult.Unsuccessful]!!.add(fileId)
                (lock as Object).notifyAll()
            }
        }
    }

    /**
     * Called when a general error occurs while retrieving files; the error is only logged.
     */
    override fun handleFileRetrieveError(e: Throwable?) {
        Bonsai.e(logTag, "onFileRetrieveGeneralError", e)
    }

    override fun onCategoryDone(contentType: ContentType) {
        Bonsai.d(logTag, "onCategoryFinished: contentType = $contentType")
        // Relayed as onTransferCategoryCompleted. This class's own onTransferCategoryCompleted
        // only logs, so that event is not forwarded a second time.
        internalTransferListener.onTransferCategoryCompleted(contentType)
    }

    override fun onTransferCategoryCompleted(category: ContentType) {
        Bonsai.d(logTag, "onTransferCategoryCompleted: contentType = $category")
    }

    override fun onTransferFinishedMessageReceived(msg: TransferSummary) {
        Bonsai.d(logTag, "onTransferFinishedMessageReceived: msg =$msg")
        // The status is set before finishing so that onSessionReady's success check uses the
        // peer's result.
        BusinessFacade.getInstance()?.transferElement?.activeSession?.completionStatus = msg.transferCompletionStatus
        // The double-bang throws if no session is active.
        onTransferFinished(BusinessFacade.getInstance()?.transferElement?.activeSession!!)
    }

    override fun onIdsReady(ids: Map<ContentType, List<String>>) {
        // Only logged; ids are not used here.
        Bonsai.d(logTag, "onIdsReady")
    }

    override fun onPathsReady(paths: Map<ContentType, List<String>>) {
        // Only logged; paths are not used here.
        Bonsai.d(logTag, "onPathsReady")
    }

    override fun onTransferProgress(category: ContentType,
                                    nubElementsTransferred: Int,
                                    totalElementItems: Int,
                                    totalBytesTransferred: Long,
                                    totalCategoryBytes: Long) {
        // A straight pass-through with unchanged arguments.
        internalTransferListener.onTransferProgress(category, nubElementsTransferred, totalElementItems, totalBytesTransferred, totalCategoryBytes)
    }

    /**
     * Keeps the categories with content, then starts the media transfer when acting as target,
     * or requests the paths and ids of the media items otherwise.
     */
    override fun onFinishedHandleDetails(map: Map<ContentType, List<SessionTransferItem>>, totalSize: Long, transferSizeItemsMap: HashMap<ContentType, Long>, startCommand: Boolean) {
        Bonsai.d(logTag, "onFinishedHandleDetails - firing pending actions")
        //get content and count found on target
        var map = map
        val contentTypeContentCountMap: MutableMap<ContentType, List<SessionTransferItem>> = LinkedHashMap()
        for ((key, value) in map) {
            if (value != null && value.size > 0) {
                contentTypeContentCountMap[key] = value
            }
        }
        map = contentTypeContentCountMap
        // Built from the filtered map, so getSessionTransferItems returns null for a category that
        // arrived empty.
        sessionTransferItems = buildSessionTransferItems(contentTypeContentCountMap)
        val socketRole = BusinessFacade.getInstance()?.mTransferRole

        //keep media content only
        val mediaTypes: MutableMap<ContentType, List<SessionTransferItem>> = LinkedHashMap()
        // Only MEDIA-category entries are kept, in the same order, to drive the media runnables.
        for ((key) in map) {
            if (key.cateogry == MediaCategory.MEDIA) {
                mediaTypes[key] = map[key]!!
            }
        }
        // The target builds and runs the media runnables itself. Any other endpoint asks the
        // session for paths and ids instead.
        if (socketRole?.endPoint == EndPoint.TARGET) {
            // The ready-for-transfer message is sent only when the caller marks this as a start
            // command.
            if (startCommand) BusinessFacade.getInstance()?.sendMessage(MessageFactory.getInstance()?.createReadyForTransferMessage())
            Bonsai.d(logTag, "onFinishedHandleDetails(): peer platform = " + BusinessFacade.getInstance()!!.mTransferRole.peerPlatform + " & contentTypesList = " + mediaTypes)
            val list = ArrayList<Runnable>()
            for (entry in mediaTypes) {
                val runnable = MediaRunnableFactory
                        .createRunnable(entry.key, BusinessFacade.getInstance()?.mTransferRole!!)
                if (runnable != null) {
                    list.add(runnable)
                } else Bonsai.d(logTag, "onFinishedHandleDetails(): no runnable mapped for content type: $entry")
            }
            if (!list.isEmpty()) {
                try {
                    val server = BusinessFacade.getInstance()?.transferElement?.getServer(MediaCategory.MEDIA) as ITransferMediaSupplier
                    // The double-bang throws if the flag is null. That exception is caught by the
                    // general handler below and only logged.
                    if (BusinessFacade.getInstance()?.withDataPersistence!!) {
                        Bonsai.d(logTag, "onFinishedHandleDetails: data persistence mode ENABLED")
                        // With persistence on, an iOS peer runs the runnables at once. An Android
                        // peer parks them until firePendingActionsIfExist is called, from the
                        // readyForTransfer or persistentDataReceived handling. Any other platform
                        // leaves the list unused.
                        when (BusinessFacade.getInstance()!!.mTransferRole.peerPlatform) {
                            PeerPlatform.IOS -> {
                                Bonsai.d(logTag, "onFinishedHandleDetails: working against iOS, firing media executables (assuming input for media read is blocking)")
                                for (r in list) server.addForExecution(r)
                            }
                            PeerPlatform.Android -> {
                                Bonsai.d(logTag, "onFinishedHandleDetails: working against Android, inserting media executables to pending queue, waiting for persistent data response from source")
                                server.addPendingActions(list)
                            }
                            else -> {}
                        }
                    } else {
                        Bonsai.d(logTag, "onFinishedHandleDetails: data persistence mode DISABLED, start running media executables")
                        for (r in list) server.addForExecution(r)
                    }
                } catch (e: ClassCastException) {
                    Bonsai.e(logTag, "onFinishedHandleDetails(): unable to cast media server to ITransferMediaSupplier!", e)
                } catch (e: Exception) {
                    Bonsai.e(logTag, "onFinishedHandleDetails(): general exception thrown!", e)
                }
            } else Bonsai.e(logTag, "onFinishedHandleDetails(): runnables collection is empty!")
        } else {
            Bonsai.d(logTag, "onFinishedHandleDetails: i'm " + socketRole?.endPoint + "& peer platform is " + socketRole?.peerPlatform)
            // Only media content types are requested, with this object as the callback.
            BusinessFacade.getInstance()?.transferElement?.activeSession?.getPathsAndIDs(mediaTypes.keys, this)
        }
        // Called on both branches and even when the runnable list was empty or failed.
        internalTransferListener.onTotalSizeReady(totalSize, transferSizeItemsMap)
    }

    fun getSessionTransferItem(contentType: ContentType, id: String): SessionTransferItem? {
        // Returns null when either the category or the id is absent. It throws if
        // sessionTransferItems has not been built yet.
        return if (sessionTransferItems[contentType] != null) sessionTransferItems[contentType]?.get(id) else null
    }

    fun getSessionTransferItems(contentType: ContentType): Map<String, SessionTransferItem>? {
        // Returns null for a category that was missing or filtered out as empty.
        return if (sessionTransferItems[contentType] != null) sessionTransferItems[contentType] else null
    }

    /**
     * Each item is keyed by its originalId. When two items share an id, the later one overwrites
     * the earlier one.
     */
    private fun buildSessionTransferItems(map: Map<ContentType, List<SessionTransferItem>>): Map<ContentType, Map<String, SessionTransferItem>> {
        val contentTypesExtraInfoIdsMap = LinkedHashMap<ContentType, Map<String, SessionTransferItem>>()
        for (key in map.keys) {
            val extraInfoIds = LinkedHashMap<String, SessionTransferItem>()
            val list = map[key]
            list?.forEach { transferItem: SessionTransferItem -> extraInfoIds[transferItem.originalId] = transferItem }
            contentTypesExtraInfoIdsMap[key] = extraInfoIds
        }
        return contentTypesExtraInfoIdsMap
    }

    override fun onTotalSizeReady(totalSize: Long, transferSizeItemsMap: HashMap<ContentType, Long>) {
        Bonsai.d(logTag, "onTotalSizeReady")
    }

    override fun onDeviceDetails(msg: DeviceDetails) {
        Bonsai.d(logTag, "onDeviceDetails: msg = $msg")
        // The listener is notified first, even when the id is empty.
        internalTransferListener.onDeviceDetails(msg)
        if (TextUtils.isEmpty(msg.id)) {
            Bonsai.e(logTag, "onDeviceDetails: id is null or empty!")
        } else {
            val session = sessionManager.activeSession
            session?.sessionHandler?.setDeviceId(msg.id!!)
            // Only the source replies, sending its own device id. The target records the peer's id
            // and sends nothing.
            if (BusinessFacade.getInstance()?.mTransferRole?.endPoint == EndPoint.SOURCE) {
                Bonsai.d(logTag, "onDeviceDetails: I am source - sending device details response")
                val controlPointsMessages = MessageFactory.getInstance()
                // The double-bang throws if the context reference returns null.
                BusinessFacade.getInstance()?.sendMessage(controlPointsMessages?.createDeviceDetailsMessage(DeviceIdProvider.getDeviceId(BusinessFacade.getInstance()!!.mAppCtxt.get()!!)))
            }
        }
    }

    /**
     * Iterates over the [Map] of [ContentType]s to [Pair]s of ids and paths (aka [SessionTransferItem])
     * and prepares [Runnable]s for [ITransferMediaSupplier] to run.
     *
     *
     * As a former step in preparing the [List] of [Runnable]s, the [Map] parameter is cleansed of all non-media [ContentType]s
     * and passed into a factory that knows which [Runnable] to return in order to get the media items.
     *
     */
    override fun onPathsAndIDsReady(paths: Map<ContentType, List<Pair<String, String>>>) {
        val mediaTypes: MutableMap<ContentType, List<Pair<String, String>>?> = LinkedHashMap<ContentType, List<Pair<String, String>>?>()
        for ((key) in paths) {
            if (key.cateogry == MediaCategory.MEDIA) {
                mediaTypes[key] = paths[key]
            }
        }
        val list = ArrayList<Runnable>()
        for (entry in mediaTypes) {
            val runnable = MediaRunnableFactory
                    .createRunnable(entry.key, BusinessFacade.getInstance()?.mTransferRole!!, paths[entry.key])
            if (runnable != null) {
                list.add(runnable)
            } else Bonsai.d(logTag, "prepareForMediaContentTransfer(): no runnable mapped for content type: $entry")
        }
        if (!list.isEmpty()) {
            try {
                // Unlike the target path in onFinishedHandleDetails, these runnables are always
                // parked as pending actions and never run immediately.
                val server = BusinessFacade.getInstance()?.transferElement?.getServer(MediaCategory.MEDIA)
                (server as ITransferMediaSupplier).addPendingActions(list)
            } catch (e: ClassCastException) {
                Bonsai.e(logTag, "prepareForMediaContentTransfer(): unable to cast media server to ITransferMediaSupplier!", e)
            } catch (e: Exception) {
                Bonsai.e(logTag, "prepareForMediaContentTransfer(): general exception thrown!", e)
            }
        } else Bonsai.e(logTag, "prepareForMediaContentTransfer(): runnables collection is empty!")
    }

    inner class MediaProgressTask : TimerTask() {
        private val logTag = "MediaProgressTask"
        override fun run() {
            // Stays null on quiet ticks, so no session call is made.
            var progressItemsCopy: HashMap<ContentType, Map<OperationResult, ArrayList<String>>>? = null
            // The unlocked emptiness check skips taking the lock when there is nothing to drain.
            // It is checked again under the lock before copying.
            if (fileIdsByResult.isNotEmpty()) {
                synchronized(lock) {
                    // Copy-then-clear under the lock lets the session calls below run outside it
                    // while callbacks keep adding. The copy is shallow, but the inner maps are
                    // removed from the shared map, so new results create fresh inner maps.
                    if (fileIdsByResult.isNotEmpty()) progressItemsCopy = HashMap(fileIdsByResult)
                            .also { fileIdsByResult.clear() }
                    (lock as Object).notifyAll()
                }
            }
            // The lambda parameter and the inner val reuse the field's name but refer to the
            // private copy.
            progressItemsCopy?.let { fileIdsByResult ->
                for (contentType in fileIdsByResult.keys) {
                    val fileIdsByResult = fileIdsByResult[contentType]!!
                    for (result in fileIdsByResult.keys) {
                        // Empty lists are skipped. A type with only successes produces one
                        // markTransferredItems call, for Successful.
                        if (fileIdsByResult[result] != null && fileIdsByResult[result]!!.isNotEmpty()) {
                            val session = sessionManager.activeSession
                            session?.markTransferredItems(fileIdsByResult[result]!!, contentType, result, this@TransferServerManager)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once on the shutdown Timer's thread and stops the protocol server before the media
     * server.
     */
    inner class ServerShutdownTask : TimerTask() {
        private val logTag = "ServerShutdownTask"
        override fun run() {
            Bonsai.d(logTag, "run() - start")
            protocolServer.stop()
            Bonsai.d(logTag, "run() - after protocol server stop")
            mediaServer.stop()
            Bonsai.d(logTag, "run() - after media server stop")
            Bonsai.d(logTag, "run() - end")
        }
    }

    /**
     * Used by the outer methods. Each nested task declares its own logTag.
     */
    private val logTag = "ServerManager"

    init {
        // Assigned here, so the map exists before any server can call back.
        fileIdsByResult = HashMap()
        this.sessionManager = sessionManager
        this.protocolServer = protocolServer
        this.mediaServer = mediaServer
        // A protocol server that is not an ITransferProtocolServer gets neither the subject nor
        // this listener, so its messages never reach these handlers.
        if (protocolServer is ITransferProtocolServer) {
            protocolServer.setBehaviorSubject(behaviorSubject)
            protocolServer.setEventListener(this)
        }
    }
}
