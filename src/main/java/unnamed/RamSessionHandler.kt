/*
 * Tracks a transfer session's items per content category and reports progress and completion,
 * doing all item-list work on one background HandlerThread. The public methods only pack their
 * arguments into Messages and post them, so requests are handled one at a time in the order they
 * arrive. A details message rebuilds the pending lists and each category's expected byte total.
 * Each operation result moves items from pending into the successful or unsuccessful lists and
 * emits category progress. Once no pending items remain, the result maps and completion status go
 * on the active session and a queued finish message ends it. Progress goes through message
 * subjects, and the listener receives at most one update every three seconds.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.ContentDetails
import com.dordefen.tensosdk.parser.InfoResponseData
import com.dordefen.tensosdk.parser.InfoResponseDetails
import com.dordefen.tensosdk.parser.entities.CommandResponse
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Implements SessionHandler. Every request method posts a Message to SessionMessageHandler, and no
 * method here changes the item lists directly, so the lists are only changed on the handler
 * thread.
 */
open class RamSessionHandler: SessionHandler {

    // ==============================================================================================
    // =============================== FIELDS =======================================================
    // ==============================================================================================
    private var paused = false
    /**
     * Set to true the first time isMediaItemsEmpty holds inside applyOperationResult. After that,
     * onSessionDone is not called again for this handler.
     */
    private var detailsHandled = false

    /**
     * Written by processMessage and read by getName. Because it is lateinit, reading it before
     * processMessage runs throws UninitializedPropertyAccessException.
     */
    lateinit var mPeerDeviceId : String
    /**
     * Running sum used by computeTotalBytes, which resets it to 0 on each call.
     */
    private var accumulatedBytes: Long = 0

    /**
     * Message.what code for details responses. It is 0, like modeIds, but the two never clash
     * because what codes and modes travel in different Message fields (what versus arg1).
     */
    private var msgDetailsResponse = 0
    /**
     * The three modes modeIds (0), modePaths (1) and modePathsAndIds (2) travel in arg1 of a
     * msgGetIds message. They choose whether deliverIdsOrPaths returns ids, paths or (id, path)
     * pairs.
     */
    private var modeIds = 0

    val logTag = "RAMSessionHandler"
    /**
     * Together with msgDetailsResponse these give five distinct what codes (0 to 4), and
     * SessionMessageHandler.handleMessage dispatches on them.
     */
    private val msgGetIds = 1
    private val msgOperationResult = 2
    private val msgTransferFinished = 3
    private val msgFileTransfer = 4
    private val modePaths= 1
    private val modePathsAndIds = 2

    /**
     * Pending items per category. Filled by handleDetails and emptied item by item by
     * applyOperationResult. The handler holds this same map as itemsMap.
     */
    private var pendingItemsMap = HashMap<ContentType, List<SessionTransferItem>>(ContentType.values().size)
    /**
     * Expected bytes per category. It is reset to 0 and rebuilt by handleDetails through
     * addItemBytes, then read as the totalBytes of each progress report.
     */
    private var categoryTotalBytes = HashMap<ContentType, Long>(ContentType.values().size)
    /**
     * Items reported successful. handleDetails clears only the pending lists, so this map and the
     * unsuccessful one keep their items across later details messages.
     */
    private var successfulItemsMap = HashMap<ContentType, List<SessionTransferItem>>(ContentType.values().size)
    private var unsuccessfulItemsMap = HashMap<ContentType, List<SessionTransferItem>>(ContentType.values().size)
    /**
     * Cancelled together with timerTask once checkFinishedTransfer finds nothing pending and a
     * session is active. A cancelled java.util.Timer cannot schedule any further tasks.
     */
    private val timer = Timer()
    /**
     * Holds the three subscriptions created in init.
     */
    private val subscriptions = SubscriptionGroup()
    private val completeFileProgressSubject :MessageSubject<ProgressFinishFileData> = MessageSubject.create()
    private val fileProgressSubject :MessageSubject<FileProgressData> = MessageSubject.create()
    private val genericProgressSubject :MessageSubject<TransferProgressData> = MessageSubject.create()
    /**
     * Bundle keys shared by the posting methods and handleMessage. Both sides must use the same
     * key for each value.
     */
    private val keyBytesTransferred = "bytes_transferred"
    private val keyTotalFileBytes = "total_file_bytes"
    private val keyStartOrDetail = "start_or_detail"
    private val keyHandlerListener = "sessionHandlerListener"
    private val keySessionListener = "sessionListener"
    /**
     * Named with logTag and started in init before its Looper is read.
     */
    private val handlerThread: HandlerThread = HandlerThread(logTag)
    private val handler: Handler


    // ==============================================================================================
    // ============================ INITIALIZATION ====================================================
    // ==============================================================================================


    init {

        // The maps must be filled before the handler is built, because the handler keeps
        // pendingItemsMap and casts its values to ArrayList. initItemLists stores ArrayList
        // instances, so those casts succeed.
        initItemLists(pendingItemsMap)
        initItemLists(successfulItemsMap)
        initItemLists(unsuccessfulItemsMap)
        // Every category must have an entry before addItemBytes or dispatchCategoryCompletion
        // runs, since both read categoryTotalBytes with !!.
        initSizeMap(categoryTotalBytes)

        // The thread has to be started first. HandlerThread.getLooper returns null for a thread
        // that is not started, and otherwise waits until the Looper is prepared.
        handlerThread.start()
        val looper= handlerThread.looper
        // The handler gets the same pendingItemsMap instance, so its itemsMap and pendingItemsMap
        // share the same lists. File progress is applied to those lists on the handler thread,
        // the same thread that changes them.
        handler = SessionMessageHandler(looper, pendingItemsMap)

        // Each subscription starts at once. The subjects only deliver values pushed after this
        // point.
        subscriptions.add(subscribeCompleteFileProgress())
        subscriptions.add(subscribeFileProgress())
        subscriptions.add(subscribeGenericProgress())

    }

    // ==============================================================================================
    // =========================== INITIALIZATION HELPERS ===========================================
    // ==============================================================================================

    private fun initItemLists(map: HashMap<ContentType, List<SessionTransferItem>>) {

        // Only these eight categories get a list. A category missing here has no entry, so lookups
        // such as itemsMap[...]!! in handleDetails would throw NullPointerException for it.
        map[ContentType.contacts] = ArrayList()
        map[ContentType.calllogs] = ArrayList()
        map[ContentType.calendar] = ArrayList()
        map[ContentType.sms] = ArrayList()
        map[ContentType.mms] = ArrayList()
        map[ContentType.audio] = ArrayList()
        map[ContentType.photos] = ArrayList()
        map[ContentType.videos] = ArrayList()
    }

    private fun initSizeMap(map: HashMap<ContentType, Long>) {

        // Also called by handleDetails to zero the totals before each rebuild.
        map[ContentType.contacts] = 0
        map[ContentType.calllogs] = 0
        map[ContentType.calendar] = 0
        map[ContentType.sms] = 0
        map[ContentType.mms] = 0
        map[ContentType.audio] = 0
        map[ContentType.photos] = 0
        map[ContentType.videos] = 0
    }


    // ==============================================================================================
    // ======================== PUBLIC METHODS =====================================================
    // ==============================================================================================

    override fun handleDetailsMsg(
        msg: CommandResponse,
        listener: ISessionHandlerListener,
        sessionListener: TransferListener,
        map: HashMap<ContentType, Collection<String>>?
    ) {

        // Posts a msgDetailsResponse with startOrDetail false, and that flag is later handed to
        // onFinishedHandleDetails. Both listeners must implement Serializable, or the casts below
        // throw ClassCastException on the caller's thread before anything is posted.
        Bonsai.d(logTag,"handleDetailsMsg")
        val message = handler.obtainMessage()
        val bundle = Bundle()
        bundle.putBoolean(keyStartOrDetail,false)
        message.what = msgDetailsResponse
        message.obj = Pair(msg.set, map)
        bundle.putSerializable(keyHandlerListener,listener as Serializable)
        bundle.putSerializable(keySessionListener,sessionListener as Serializable)
        message.data = bundle
        handler.sendMessage(message)
    }

    override fun handleCommandResponse(
        msg: CommandResponse,
        listener: ISessionHandlerListener,
        sessionListener: TransferListener,
        map: HashMap<ContentType, Collection<String>>?
    ) {

        // Same message as handleDetailsMsg except that startOrDetail is true.
        Bonsai.d(logTag,"handleDetailsMsg")
        val message = handler.obtainMessage()
        val bundle = Bundle()
        bundle.putBoolean(keyStartOrDetail,true)
        message.what = msgDetailsResponse
        message.obj = Pair(msg.set, map)
        bundle.putSerializable(keyHandlerListener,listener as Serializable)
        bundle.putSerializable(keySessionListener,sessionListener as Serializable)
        message.data = bundle
        handler.sendMessage(message)
    }

    override fun startSession(contentTypes: Set<ContentType>, listener: ISessionHandlerListener) {

        // Mode modeIds makes the handler call onIdsReady with the ids of the pending items in the
        // requested categories.
        Bonsai.d(logTag,"getIds()")
        val message = handler.obtainMessage()
        message.what = msgGetIds
        message.obj = Pair(listener, contentTypes)
        message.arg1 = modeIds
        handler.sendMessage(message)
    }

    override fun stopTransfer(contentTypes: Set<ContentType>, listener: ISessionHandlerListener) {

        // Mode modePaths makes the handler call onPathsReady with the known paths of the pending
        // items.
        Bonsai.d(logTag,"getContentPaths()")
        val message = handler.obtainMessage()
        message.what = msgGetIds
        message.obj = Pair(listener, contentTypes)
        message.arg1 = modePaths
        handler.sendMessage(message)
    }

    override fun cancelTransfer(contentTypes: Set<ContentType>, listener: ISessionHandlerListener) {

        // Mode modePathsAndIds makes the handler call onPathsAndIDsReady with (id, path) pairs.
        Bonsai.d(logTag,"getContentPaths()")
        val message = handler.obtainMessage()
        message.what = msgGetIds
        message.obj = Pair(listener, contentTypes)
        message.arg1 = modePathsAndIds
        handler.sendMessage(message)
    }

    /**
     * This locks the outer object only while posting. The result is applied later on the handler
     * thread by applyOperationResult, which compares arg1 with OperationResult.Successful.value
     * and Unsuccessful.value.
     */
    @Synchronized
    override fun handleOperationResult(
        ids: Collection<String>,
        contentType: ContentType,
        result: ContentInteractorBase.OperationResult,
        listener: TransferListener) {

        val message = handler.obtainMessage()
        message.what = msgOperationResult
        message.arg1 = result.value
        message.obj = Pair(Pair(ids, contentType), listener)
        handler.sendMessage(message)
    }

    override fun startTransfer(
        fileId: String,
        name: String?,
        bytesTransferred: Long,
        totalFileBytes: Long,
        contentTypeName: String?,
        listener: TransferListener
    ) {

        // contentTypeName is resolved here, on the caller's thread. If no category matches, the
        // content type is null, and dispatchFileProgress then reports nothing because null is not
        // a media type.
        val message = handler.obtainMessage()
        val bundle = Bundle()
        bundle.putLong(keyBytesTransferred, bytesTransferred)
        bundle.putLong(keyTotalFileBytes, totalFileBytes)
        message.what = msgFileTransfer
        message.data = bundle
        message.obj = Pair(Pair(fileId, findContentType(contentTypeName)),listener)
        handler.sendMessage(message)
    }

    override fun processMessage(peerDeviceId: String) {

        // getName returns whatever this stored last.
        Bonsai.d(logTag,"setPeerDeviceId: $peerDeviceId")
        this.mPeerDeviceId = peerDeviceId
    }

    override fun getName(): String {

        Bonsai.d(logTag,"getPeerDeviceId: $mPeerDeviceId")
        return mPeerDeviceId
    }

    // paused simply holds whatever was set. handleDetails reads it to decide whether the data
    // filter applies.
    override var isActive: Boolean
        get() = paused
        set(active) {
            paused = active
        }

    // ==============================================================================================
    // ========================= PRIVATE METHODS ====================================================
    // ==============================================================================================

    private fun findContentType(s: String?): ContentType? {
        // Matches the enum name exactly, with case counted. For example, "photos" gives
        // ContentType.photos, while "Photos" or null gives null. If more than one name matched,
        // the first in declaration order would win.
        val values = ContentType.values()
        val collection = ArrayList<ContentType>()
        for (type in values)
            if (s.equals(type.name, ignoreCase = false))
                collection.add(type)

        return collection.firstOrNull()
    }

    /**
     * Values pushed to this subject are handled on the io scheduler by dispatchCategoryCompletion.
     * applyOperationResult calls that method directly instead.
     */
    private fun subscribeCompleteFileProgress(): SubscriptionHandle {
        return completeFileProgressSubject.
            observeOn(WorkSchedulers.io()).
            doOnNext(::dispatchCategoryCompletion).
            subscribe()
    }

    /**
     * Builds a category progress report. total is the number of successful items, and count is the
     * pending snapshot size plus that number. Example: 3 items still pending and 7 successful give
     * total 7 and count 10.
     */
    private fun dispatchCategoryCompletion(finishData: ProgressFinishFileData) {

        val total = successfulItemsMap[finishData.contentType]!!.size
        val count = finishData.itemsList.size + successfulItemsMap[finishData.contentType]!!.size
        // Read with !!, so the category must have been set up by initSizeMap.
        val totalBytes = categoryTotalBytes[finishData.contentType]!!
        // Non-media bytes are estimated as successful items (this result's ids are already among
        // them) * NON_MEDIA_DEFAULT_SIZE_BYTES. Media bytes are the sum of the successful items'
        // real sizes.
        val bytes = if (finishData.contentType in arrayOf(ContentType.contacts, ContentType.calendar, ContentType.calllogs, ContentType.mms, ContentType.sms))
            successfulItemsMap[finishData.contentType]!!.size.toLong() * Config.ConfigMembers.NON_MEDIA_DEFAULT_SIZE_BYTES
        else
            sumTotalSizeBytes(successfulItemsMap[finishData.contentType])
        val cat = finishData.contentType
        val listener = finishData.sessionListener

        // Goes through the throttled subject, so a report can be replaced by a later one before
        // the listener sees it.
        genericProgressSubject.onNext(TransferProgressData(cat,total,count,bytes,totalBytes,listener))
    }

    /**
     * Reports progress only for audio, photos and videos. It adds the reported bytes to the first
     * pending item whose originalId matches, so repeated reports for one file accumulate in that
     * item. Example: 2 pending, 5 successful with sizes summing to 5000, and 300 current bytes
     * give count 7, total 5 and bytes 5300.
     */
    private fun dispatchFileProgress(fileProgress: FileProgressData) {
        val mediaTypes = arrayOf(ContentType.audio, ContentType.photos, ContentType.videos)
        if (fileProgress.contentType in mediaTypes) {
            // The cast holds because initItemLists stores ArrayList instances.
            val list = pendingItemsMap[fileProgress.contentType] as ArrayList<SessionTransferItem>
            val iterator = list.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (fileProgress.fileId == item.originalId) {
                    item.bytesTransferred += fileProgress.currFileBytesTransferred
                    break
                }
            }
            val total = successfulItemsMap[fileProgress.contentType]!!.size
            val count = list.size + total
            val bytes = fileProgress.currFileBytesTransferred + sumTotalSizeBytes(successfulItemsMap[fileProgress.contentType])
            val cat = fileProgress.contentType
            val totalBytes = categoryTotalBytes[fileProgress.contentType]!!
            val listener = fileProgress.listener
            genericProgressSubject.onNext(TransferProgressData(cat,total,count,bytes,totalBytes,listener))
        }
    }

    /**
     * Sums totalSizeBytes over the list, and an empty list gives 0. A null list or a null item
     * size throws NullPointerException through !!.
     */
    private fun sumTotalSizeBytes(list: List<SessionTransferItem>?): Long {
        var size = 0L
        list!!.forEach { item ->
            size += item.totalSizeBytes!!
        }
        return size
    }

    /**
     * Values pushed here are handled on the io scheduler by dispatchFileProgress. handleMessage
     * also calls it directly on the handler thread.
     */
    private fun subscribeFileProgress() : SubscriptionHandle {
        return fileProgressSubject.
            observeOn(WorkSchedulers.io()).
            doOnNext(::dispatchFileProgress).
            subscribe()
    }

    /**
     * throttleLast passes on only the newest report in each three-second window, whatever its
     * category. If a photos report and then a videos report arrive in the same window, only the
     * videos one reaches the listener. totalBytes is re-read from categoryTotalBytes when the
     * report is delivered.
     */
    private fun subscribeGenericProgress() : SubscriptionHandle {
        return genericProgressSubject.
            observeOn(WorkSchedulers.computation()).
            throttleLast(3, TimeUnit.SECONDS).
            doOnNext {
                val listener = it.listener
                val contentType = it.category
                var count = it.count
                val total = it.total
                var bytes = it.bytesTransferred
                val totalBytes = categoryTotalBytes[it.category]!!
                listener.onTransferProgress(contentType, count, total, bytes, totalBytes)

        }.subscribe()
    }

    /**
     * With no unsuccessful items the result is success, even if nothing succeeded either.
     * Otherwise it is error when no item succeeded and partialSuccess when some did. Example: 2
     * unsuccessful and 5 successful items give partialSuccess.
     */
    private fun calculateCompletionStatus(): ITransferEventListener.TransferCompletionStatus {
        var count = 0
        Bonsai.d(logTag,"innerCalculateCompletionStatus")

        for (list in unsuccessfulItemsMap.values)
            count += list.size

        val op: ITransferEventListener.TransferCompletionStatus
        if (count == 0) {

            Bonsai.d(logTag, "innerCalculateCompletionStatus: unsuccessfullyTransferredItemsMap is empty, returning completion status \"success\"")
            op = ITransferEventListener.TransferCompletionStatus.success
        } else {

            count = 0
            for (list in successfulItemsMap.values) {
                count += list.size
            }
            if (count == 0) {

                Bonsai.e(logTag, "innerCalculateCompletionStatus: successfullyTransferredItemsMap is empty - returning error")
                op = ITransferEventListener.TransferCompletionStatus.error
            } else {

                Bonsai.e(logTag, "innerCalculateCompletionStatus: successfullyTransferredItemsMap.size = ${successfulItemsMap.size}, unsuccessfullyTransferredItemsMap.size = ${unsuccessfulItemsMap.size}, returning completion status \"partialSuccess\"")
                op = ITransferEventListener.TransferCompletionStatus.partialSuccess
            }
        }
        return op
    }

    /**
     * Queued rather than called directly, so sendTransferMsg runs as its own message after the
     * current one has finished.
     */
    private fun sendTransferFinishedMsg(obj: TransferListener?) {
        val message = handler.obtainMessage()
        message.what = msgTransferFinished
        message.obj = obj
        handler.sendMessage(message)
    }

    /**
     * Does nothing without an active session. Otherwise it ends the session, builds a control
     * message for it and sends it, and then calls onSessionReady. When ControlMessagesFactory has
     * no instance, message stays null and is still passed to sendMessage.
     */
    private fun sendTransferMsg(listener: TransferListener) {
        Bonsai.d(logTag,"innerSendTransferMsg()")
        val activeSession = BusinessFacade.instance?.transferElement?.activeSession
        if (activeSession != null) {

            activeSession.end()
            var message: SocketMessage? = null
            val messagesFactory = ControlMessagesFactory.getInstance()
            if (messagesFactory != null)
                message = messagesFactory.createMessage(activeSession)
            BusinessFacade.instance?.sendMessage(message)
            listener.onSessionReady(activeSession)
        }
    }

    // ==============================================================================================
    // =============================== PRIVATE CLASSES ================================================
    // ==============================================================================================

    inner class SessionMessageHandler(looper: Looper, private val itemsMap: Map<ContentType, List<SessionTransferItem>>
    ) : Handler(looper) {

        /**
         * This shadows the outer logTag, so every log call inside this class uses
         * "SessionHandler".
         */
        private val logTag ="SessionHandler"
        /**
         * Cancelled along with the timer once all items are done.
         */
        private var timerTask: TimerTask? = null

        /**
         * Dispatches on what. The branches check that obj is a Pair before casting, except
         * msgTransferFinished. Each branch catches ClassCastException and any other Exception and
         * only logs it, so a failing message is dropped and later messages still run.
         */
        override fun handleMessage(msg: Message) {
            if (msg != null) {
                val what = msg.what
                if (what == msgDetailsResponse) {

                    if (msg.obj is Pair<*, *>) {
                        try {

                            val data = msg.data
                            // Generic type arguments are erased, so only the Pair itself is
                            // checked here. A wrong element type fails later, on first use inside
                            // this try.
                            val pair = msg.obj as Pair<Set<InfoResponseDetails>, HashMap<ContentType, Collection<String>>>
                            val listener = data.getSerializable(keyHandlerListener) as ISessionHandlerListener
                            val sessionListener  = data.getSerializable(keySessionListener) as TransferListener
                            val set = pair.first
                            val dataFilter = pair.second
                            // Both posting methods put this key, so the Boolean is present.
                            val startOrDetail = data.get(keyStartOrDetail) as Boolean
                            handleDetails(listener, sessionListener, set, dataFilter, startOrDetail)
                        } catch (e: ClassCastException) {
                            Bonsai.e(logTag,"handleMessage: case \"MSG_DETAILS_RESPONSE\": unable to cast msg.obj into Set<InfoResponseDetails>...")
                        } catch (e: Exception) {
                            Bonsai.e(logTag,"handleMessage: case \"MSG_DETAILS_RESPONSE\": general exception thrown!")
                        }
                    }

                } else if (what == msgGetIds) {
                    if (msg.obj is Pair<*, *>) {

                        try {
                            val pair = msg.obj as Pair<ISessionHandlerListener, Set<ContentType>>
                            val listener = pair.first
                            val contentTypes = pair.second
                            // arg1 carries the mode set by startSession, stopTransfer or
                            // cancelTransfer.
                            deliverIdsOrPaths(contentTypes, listener, msg.arg1)
                        } catch (e: ClassCastException) {
                            Bonsai.e(logTag,"handleMessage: case \"MSG_DETAILS_RESPONSE\": unable to cast msg.obj into Set<InfoResponseDetails>...")
                        } catch (e: Exception) {
                            Bonsai.e(logTag,"handleMessage: case \"MSG_DETAILS_RESPONSE\": general exception thrown!")
                        }
                    }
                } else if (what == msgOperationResult) {
                    if (msg.obj is Pair<*, *>) {

                        try {
                            val pair = msg.obj as Pair<Pair<Collection<String>, ContentType>, TransferListener>
                            val ids = pair.first.first
                            val contentType = pair.first.second
                            val listener = pair.second
                            // arg1 holds the OperationResult value set in handleOperationResult.
                            val operationResult = msg.arg1
                            applyOperationResult(ids, contentType, operationResult, listener)
                        } catch (e: ClassCastException) {
                            Bonsai.e(logTag,"handleMessage: case \"MSG_DETAILS_RESPONSE\": unable to cast msg.obj into Set<InfoResponseDetails>...")
                        } catch (e: Exception) {
                            Bonsai.e(logTag,"handleMessage: case \"MSG_DETAILS_RESPONSE\": general exception thrown!")
                        }
                    }

                } else if (what == msgTransferFinished) {
                    try {
                        // A null obj fails this non-null cast and is caught below, so
                        // sendTransferMsg does not run.
                        val sessionListener = msg.obj as TransferListener
                        sendTransferMsg(sessionListener)
                    } catch (e: ClassCastException) {
                        Bonsai.e(logTag,"handleMessage: case \"MSG_SEND_TRANSFER_FINISHED\": unable to cast msg.obj into ISessionListener...")
                    } catch (e: Exception) {
                        Bonsai.e(logTag,
                            "handleMessage: case \"MSG_SEND_TRANSFER_FINISHED\": unable to cast msg.obj into ISessionListener..."
                        )
                    }

                } else if (what == msgFileTransfer) {
                    if (msg.obj is Pair<*, *>) {

                        try {
                            val data = msg.data
                            val pair = msg.obj as Pair<Pair<String, ContentType>, TransferListener>
                            val fileId = pair.first.first
                            val contentType = pair.first.second
                            val listener = pair.second
                            // startTransfer always puts both longs. getLong would return 0 for a
                            // missing key.
                            val bytesTransferred = data.getLong(keyBytesTransferred)
                            val totalFileBytes = data.getLong(keyTotalFileBytes)
                            dispatchFileProgress(FileProgressData(fileId, contentType, bytesTransferred, totalFileBytes, listener))
                        } catch (e: ClassCastException) {
                            Bonsai.e(logTag,"handleMessage: case \"MSG_DETAILS_RESPONSE\": unable to cast msg.obj into Set<InfoResponseDetails>...")
                        } catch (e: Exception) {
                            Bonsai.e(logTag,"handleMessage: case \"MSG_DETAILS_RESPONSE\": general exception thrown!")
                        }
                    }
                } else
                    Bonsai.e(logTag,"handleMessage: got unrecognized msg \"what\"...")

            }
            // Runs after every message, including ones whose branch failed.
            super.handleMessage(msg)
        }

        /**
         * Locks this handler instance, not the outer object. It removes the pending items, sorts
         * them into successful or unsuccessful, reports category progress, and then runs the
         * category-done, session-done and finish checks in that order.
         */
        @Synchronized
        private fun applyOperationResult(ids: Collection<String>, contentType: ContentType, result: Int, listener: TransferListener) {

            // These are the same ArrayList objects held in pendingItemsMap.
            val list = itemsMap[contentType] as ArrayList<SessionTransferItem>
            val successfulTransmissionList = successfulItemsMap[contentType] as ArrayList<SessionTransferItem>
            val unsuccessfulTransmissionList = unsuccessfulItemsMap[contentType] as ArrayList<SessionTransferItem>

            // If the category was already empty, nothing is removed and no progress is reported.
            // The checks below still run, so a repeated result calls onCategoryDone again.
            if (list.isNotEmpty()) {

                /* Moves the pending items with the given ids out of the pending list */
                for (id in ids) {

                    /* Finds and removes the pending item with this id */
                    var item: SessionTransferItem? = null
                    // Only the first pending item with this id is removed. An id that is not
                    // pending is ignored, and a duplicate id in ids finds nothing the second time.
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {

                        val candidate = iterator.next()
                        if (candidate.originalId == id) {

                            item = candidate
                            iterator.remove()
                            break
                        }
                    }

                    /* Sorts transfer item according to successful/unsuccessful transmission,
                    * according to given operation.
                    * */
                    if (item != null)
                        // Any other result value removes the item from pending without recording
                        // it. Such an item then counts toward neither list in
                        // calculateCompletionStatus.
                        if (result == ContentInteractorBase.OperationResult.Successful.value)
                            successfulTransmissionList.add(item)
                        else if (result == ContentInteractorBase.OperationResult.Unsuccessful.value)
                            unsuccessfulTransmissionList.add(item)
                }
                // list.toList() hands over a copy of this moment's pending items; the category
                // progress is computed here on the handler thread, which changes these lists.
                dispatchCategoryCompletion(ProgressFinishFileData(ids, contentType, list.toList(), listener))
            }

            /* Notifies when no items are left for sending in that category */
            if (list.isEmpty())
                // Fires on every call that leaves this category's pending list empty.
                listener.onCategoryDone(contentType)

            /* Checks if all media items were sent */
            if (!detailsHandled) {

                // isMediaItemsEmpty looks only at categories whose cateogry is
                // MediaCategory.MEDIA. Once true, detailsHandled stays true and this block is
                // skipped afterward.
                detailsHandled = isMediaItemsEmpty()
                if (detailsHandled)
                    listener.onSessionDone()
            }

            // Runs after each result, so the last item removed triggers the finish.
            checkFinishedTransfer(listener)
        }

        /**
         * Collects the ids, the paths, or (id, path) pairs of the pending items
         * for [contentTypes], depending on [operationResult], and hands them to [listener].
         */
        private fun deliverIdsOrPaths(contentTypes: Set<ContentType>, listener: ISessionHandlerListener?, operationResult: Int) {

            /* Creates the desired map and initializes it with corresponding lists */
            val iterator = contentTypes.iterator()
            // Pairs are built only for non-empty pending lists, and items lacking an id or a path
            // are skipped. Because this map does not go through removeEmptyEntries, a photos list
            // whose paths are all null still maps to an empty list.
            if (operationResult == modePathsAndIds) {

                val map = HashMap<ContentType, ArrayList<Pair<String, String>>>()
                while (iterator.hasNext()) {

                    val contentType = iterator.next()

                    // For a non-empty pending list, adds every item's id and path
                    // that are both known
                    val transferItems = itemsMap[contentType]
                    if (transferItems != null && transferItems.isNotEmpty()) {

                        map[contentType] = ArrayList()
                        var path: String?
                        var id: String?
                        val list = map[contentType]

                        for (item in transferItems) {

                            path = item.path
                            id = item.originalId
                            if (path != null && id != null)
                                list!!.add(Pair(id, path))
                        }
                    }
                }
                // With a null listener, the map is built and discarded.
                listener?.onPathsAndIDsReady(map)

            } else {

                // Reached for modeIds and modePaths. Entries are created only for categories whose
                // pending list is non-empty.
                val map = HashMap<ContentType, ArrayList<String>>()
                while (iterator.hasNext()) {

                    val contentType = iterator.next()
                    val list = itemsMap[contentType]

                    // For a non-empty pending list, adds an ArrayList for [contentType]
                    // and fills it with the items' ids or paths
                    if (list != null && list.isNotEmpty()) {

                        map[contentType] = ArrayList()
                        var path: String?
                        val stringList = map[contentType]
                        for (item in list) {

                            if (operationResult == modeIds) {
                                stringList!!.add(item.originalId)

                            } else if (operationResult == modePaths) {
                                path = item.path
                                if (path != null)
                                    stringList!!.add(path)

                            } else if (operationResult == modePathsAndIds) {
                                path = item.path
                                if (path != null)
                                    stringList!!.add(path)
                            }
                        }
                    }
                }
                /* Sends the non-empty entries to the listener for mode of [operationResult] */
                val updatedMap = removeEmptyEntries(map)
                // Any other arg1 value produces no callback.
                if (operationResult == modeIds) {

                    listener?.onIdsReady(updatedMap)
                } else if (operationResult == modePaths)
                    listener?.onPathsReady(updatedMap)
            }
        }

        /**
         * Removes the entries with an empty or null value, using [Iterator.remove].
         * @param map HashMap<ContentType, ArrayList<String>>
         * @return the same map
         */
        private fun removeEmptyEntries(map: HashMap<ContentType, ArrayList<String>>): HashMap<ContentType, ArrayList<String>> {

            // Works in place. Example: {photos: [], audio: ["a"]} becomes {audio: ["a"]}.
            val iterator = map.entries.iterator()
            var collection: Collection<String>?
            while (iterator.hasNext()) {

                collection = iterator.next().value
                if (collection == null || collection.isEmpty())
                    iterator.remove()
            }
            return map
        }

        /**
         * Fills the pending items map from the details message, optionally skipping
         * the ids listed in [dataFilter], and adds up the bytes per category.
         *
         * @param set Set<InfoResponseDetails>
         * @see InfoResponseDetails
         */
        private fun handleDetails(
            listener: ISessionHandlerListener?,
            sessionListener: TransferListener,
            set: Set<InfoResponseDetails>,
            dataFilter: HashMap<ContentType, Collection<String>>?,
            startOrDetail: Boolean
        ) {

            var infoResponseData: InfoResponseData?
            var contentDetails: Set<ContentDetails>?
            var transferItem: SessionTransferItem?
            var infoResponseDetailsList: List<SessionTransferItem>?

            clearItemLists(itemsMap)
            // The pending lists are cleared and the totals zeroed, so each details message
            // replaces the previous item set rather than adding to it. The successful and
            // unsuccessful lists are left as they are.
            initSizeMap(categoryTotalBytes)

            var isDataFilter = false
            // The filter applies only when paused is true and the filter has at least one entry.
            if ( paused && dataFilter != null && dataFilter.isNotEmpty()){
                Bonsai.d(logTag, "innerHandleDetails: using data filter")
                isDataFilter = true
            }

            /* Creating a map-item for each category, containing corresponding name and id details */
            val iterator = set.iterator()
            while (iterator.hasNext()) {

                val details = iterator.next()
                // !! throws for a category that initItemLists did not set up, and handleMessage
                // catches and logs that.
                infoResponseDetailsList = itemsMap[details.contentType]!!
                infoResponseData = details.infoResponseData
                contentDetails = if (details != null &&
                    details.infoResponseData != null &&
                    details.infoResponseData!!.details != null
                )
                    details.infoResponseData!!.details
                else
                    null

                /* Creates a list containing the file ids and their names/path */
                if (infoResponseData != null && contentDetails != null && contentDetails.isNotEmpty()) {

                    /* Iterate over the non-empty list and adds the item to items map for corresponding category */
                    val iter = infoResponseData.details?.iterator()
                    while (iter != null && iter.hasNext()) {

                        val contentDetail = iter.next()

                        // An item is skipped only when filtering is on, its category has a filter
                        // entry and that entry contains the id. Example: with paused true and a
                        // filter of {photos: ["p1"]}, photo p1 is skipped and every other item is
                        // kept. A filter collection that is not an ArrayList throws
                        // ClassCastException, which ends this message.
                        if (!isDataFilter || dataFilter!![details.contentType] == null || !(dataFilter[details.contentType] as ArrayList<String>).contains(contentDetail.id)) {

                            transferItem = null;

                            // Contacts, calendar, call logs, MMS and SMS items carry only an id
                            // and a category.
                            if (details.contentType
                                in arrayOf(
                                    ContentType.contacts,
                                    ContentType.calendar,
                                    ContentType.calllogs,
                                    ContentType.mms,
                                    ContentType.sms
                                )
                            ) {
                                transferItem =
                                    SessionTransferItem(contentDetail.id, details.contentType)

                                addItemBytes(details.contentType, transferItem)

                            } else if (details.contentType
                                in arrayOf(ContentType.audio, ContentType.photos, ContentType.videos)
                            ) {
                                // Media items carry their size, 0 bytes transferred, full path,
                                // name and directory.
                                transferItem = SessionTransferItem(
                                    contentDetail.id,
                                    details.contentType,
                                    contentDetail.size,
                                    0,
                                    contentDetail.fullPath,
                                    contentDetail.name,
                                    contentDetail.dir
                                )

                                addItemBytes(details.contentType, transferItem)
                            }

                            // A category in neither group gets no item.
                            if (transferItem != null)
                                (infoResponseDetailsList!! as ArrayList<SessionTransferItem>).add(transferItem)
                        } else
                            Bonsai.d(logTag, "innerHandleDetails: using data filter, filtered: ${details.contentType} type, id = ${contentDetail.id}")
                    }
                }
            }

            /* Check if any item exists for transfer - in case all items were already transmitted */
            if (hasAnyItems(itemsMap))
            /* notify the listener on handled details and items to be transferred, including total bytes */
                listener?.onFinishedHandleDetails(itemsMap, computeTotalBytes(), categoryTotalBytes, startOrDetail)

            else {

                // With nothing pending, checkFinishedTransfer finds every list empty and finishes
                // at once if a session is active.
                Bonsai.i(logTag, "innerHandleDetails: no items exist for transfer (could be all items were already transferred?), finishing transfer")
                checkFinishedTransfer(sessionListener)
            }
        }

        /**
         * The return inside forEach is a non-local return from hasAnyItems, so it stops at the
         * first non-empty list.
         */
        private fun hasAnyItems(map: Map<ContentType, List<SessionTransferItem>>): Boolean {
            map.values.forEach { list ->

                if (list.isNotEmpty())
                    return true
            }
            return false
        }

        /**
         * Sums every category total; each call starts again from zero.
         */
        private fun computeTotalBytes(): Long {

            // Example: contacts at 2000 and photos at 5000000, with the rest at 0, give 5002000.
            accumulatedBytes = 0
            categoryTotalBytes.entries.forEach { entry ->
                accumulatedBytes += entry.value
            }
            return accumulatedBytes
        }

        /**
         * Adds the item's size to the bytes total of its category;
         * an item with a size of 0 counts as the default non-media size.
         *
         * @param contentType ContentType
         * @param transferItem SessionTransferItem
         */
        private fun addItemBytes(contentType: ContentType, transferItem: SessionTransferItem?) {
            // Read with !!, so a null totalSizeBytes throws NullPointerException. A size of 1200
            // adds 1200 to the category total.
            val currentBytes = categoryTotalBytes[contentType]!!
            val itemBytes = transferItem?.totalSizeBytes!!
            val newBytes = if (itemBytes == 0L) {
                currentBytes + Config.ConfigMembers.NON_MEDIA_DEFAULT_SIZE_BYTES
            } else {
                currentBytes + transferItem!!.totalSizeBytes!!
            }
            categoryTotalBytes[contentType] = newBytes
        }

        /**
         * Clears the lists in place, so pendingItemsMap sees the same empty lists.
         */
        private fun clearItemLists(map: Map<ContentType, List<SessionTransferItem>>) {
            map.values.forEach { array ->
                (array as ArrayList<SessionTransferItem>).clear()
            }
        }

        /**
         * Check if there are items left to transfer,
         * by looking at categories' keys in pending items map
         * and the length of their values' ArrayList
         */
        @Synchronized
        private fun checkFinishedTransfer(listener: TransferListener) {

            /* Checks if all transfer item array lists are empty */
            var allItemsTransferred = true
            // Stops at the first non-empty list.
            val itemsMapIterator = itemsMap.values.iterator()
            while (itemsMapIterator.hasNext() && allItemsTransferred)
                allItemsTransferred = itemsMapIterator.next().isEmpty()

            // When every list is empty but there is no active session, nothing is recorded or
            // sent. A later call can still finish the transfer.
            val activeSession = BusinessFacade.instance?.transferElement?.activeSession
            if (allItemsTransferred) {
                Bonsai.d(logTag, "innerCheckFinishedTransfer: detected all items transferred - notifying listener...")

                /* Notify the listener, according to the state of file transmission,
                 * supported through the maps that track each transferred transferItem
                 * */
                if (activeSession != null) {

                    timerTask?.cancel()
                    timer.cancel()

                    // The results are keyed by OperationResult.Successful and Unsuccessful,
                    // holding the maps that applyOperationResult filled.
                    activeSession.setResultMap(mapOf(Pair(ContentInteractorBase.OperationResult.Successful, successfulItemsMap), Pair(ContentInteractorBase.OperationResult.Unsuccessful, unsuccessfulItemsMap)))

                    activeSession.completionStatus = calculateCompletionStatus()

                    // The finish is queued, so the session ends in a later message, after this one
                    // completes.
                    sendTransferFinishedMsg(listener)
                }
            }
        }

        /**
         * Also returns true when no category is MEDIA, because the loop then finds no list to
         * check.
         */
        private fun isMediaItemsEmpty(): Boolean {

            val list = itemsMap.entries.filter { it.key.cateogry == MediaCategory.MEDIA }
            for (entry in list) {

                val empty = entry.value.isEmpty()
                if (!empty) {

                    return false
                }
            }
            return true
        }
    }



}
