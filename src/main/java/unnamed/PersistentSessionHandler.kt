/*
 * Extends the in-memory session handling with a database record of each item's transfer state per
 * peer device. Public entry points run on the caller's thread: they pack their arguments into a
 * Bundle and post it to a private HandlerThread, and its PersistentHandler does the database work
 * off the caller's thread. Three message kinds exist: batch inserts of finished items, a
 * lookup-then-insert-or-update for one item, and a query for stored ids by content type. The
 * lookup blocks the handler thread on a shared lock until onQueryResult stores its outcome in
 * resultStatus and resultCode and notifies, or until timeoutMillis passes. A map of excluded ids,
 * set through initItemLists, replaces the one callers pass to the detail and command overrides.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionPersistentHandlerListener
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.app.IDbOperationListener
import com.dordefen.tensosdk.layers.data.app.TensoAppDb
import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.CommandResponse

import java.io.Serializable

class PersistentSessionHandler : RamSessionHandler() {

    private val threadName = "PersistentSessionHandler"

    // for data sync among threads
    private val lock = Object()
    /**
     * Excluded ids per content type. It is held by reference as given to initItemLists, returned
     * as is by subscribeCompleteFileProgress, and handed to the superclass in place of callers'
     * excludedItems.
     */
    private var excludedIdsMap: HashMap<ContentType, Collection<String>> = HashMap()

    /**
     * Message what codes that route handleMessage. Each must stay distinct, or two message kinds
     * would share one branch.
     */
    private val msgWhatMultipleIds = 1
    private val msgWhatSingleId = 2
    private val msgWhatGetPersistentData = 3

    /**
     * Bundle keys shared by the posting methods and handleMessage. A sender and its reader must
     * use the same key, because getInt and getLong return 0 for a missing key while the `!!`
     * string reads throw.
     */
    private val peerDeviceIdKey = "peerDeviceId"
    private val idsKey = "ids"
    private val idKey = "id"
    private val bytesOffsetKey = "bytesOffset"
    private val statusKey = "statusInt"
    private val contentTypeKey = "contentTypeInt"
    private val contentTypeListKey = "contentTypeIntList"
    private val listenerKey = "extListener"

    /**
     * Sent as the bytes offset of every batch posted by handleOperationResult.
     */
    private var currentBytesOffset = 0L

    /**
     * Upper bound on how long innerMarkItemProgressInTransfer blocks the handler thread while it
     * waits for onQueryResult.
     */
    private val timeoutMillis = 1000L

    /**
     * Written by onQueryResult, then read and reset by innerMarkItemProgressInTransfer.
     * Uninitialized means no usable lookup result has arrived.
     */
    private var resultStatus = TensoAppDb.ResultStatus.Uninitialized
    private var resultCode = TensoAppDb.ResultCode.getResultCode_Uninitialized()

    /**
     * Integer codes stored as the status column. Value 0 is also what bundle.getInt yields when
     * handleOperationResult puts no status, so such items are recorded as inTransfer.
     */
    enum class TransferState(val value: Int) {
        inTransfer(0),
        TransferredSuccessfully(1),
        TransferredUnsuccessfully(2)
    }

    /**
     * Started at construction, so its looper exists before handler2 is built from it on the next
     * line.
     */
    private val handlerThread2 = HandlerThread(threadName).apply {
        start()
    }

    private val handler2 = PersistentHandler(handlerThread2.looper)


    /**
     * Runs every database operation on handlerThread2 and also acts as the callback target the
     * database reports to. This lets it wake the waiting lookup and forward query results to the
     * stored listener.
     */
    inner class PersistentHandler(looper: Looper) : Handler(looper), IDbOperationListener {

        // Last listener given to queryPersistentData. Each query replaces it, and
        // onPersistentQueryResult reports to whichever listener is stored at that moment.
        private var listener: ISessionPersistentHandlerListener? = null

        private val logTag = "PersistentHandler"

        override fun handleMessage(msg: Message) {

            msg?.let {
                when (msg.what) {

                    // Posted by handleOperationResult: one status and offset applied to a whole
                    // list of ids.
                    msgWhatMultipleIds -> {
                        val bundle = msg.obj as Bundle

                        val status = bundle.getInt(statusKey)
                        val contentType = bundle.getInt(contentTypeKey)
                        val recipient = bundle.getString(peerDeviceIdKey)!!
                        val ids = bundle.getStringArrayList(idsKey)!!
                        val bytesOffset = bundle.getLong(bytesOffsetKey)

                        insertPersistentItems(recipient, ids, contentType, status, bytesOffset)
                    }

                    // Progress for a single item: looks the item up, then inserts or updates it.
                    msgWhatSingleId -> {
                        val bundle = msg.obj as Bundle

                        val status = bundle.getInt(statusKey)
                        val contentType = bundle.getInt(contentTypeKey)
                        val recipient = bundle.getString(peerDeviceIdKey)!!
                        val id = bundle.getString(idKey)!!
                        val bytesOffset = bundle.getLong(bytesOffsetKey)

                        innerMarkItemProgressInTransfer(
                            recipient,
                            id,
                            bytesOffset,
                            contentType,
                            status
                        )
                    }

                    // Posted by getPersistentIdsForContentType. The listener travels as a
                    // Serializable and is cast back here; a failed cast is only logged, so that
                    // listener gets no answer.
                    msgWhatGetPersistentData -> {
                        val bundle = msg.obj as Bundle

                        val recipient = bundle.getString(peerDeviceIdKey)!!
                        val contentTypeList = bundle.getIntegerArrayList(contentTypeListKey)!!
                        val serializable = bundle.getSerializable(listenerKey)

                        try {
                            val listener: ISessionPersistentHandlerListener =
                                serializable as ISessionPersistentHandlerListener
                            queryPersistentData(recipient, contentTypeList, listener)
                        } catch (e: ClassCastException) {
                            Bonsai.e(
                                logTag,
                                "case MSG_WHAT_GET_PERSISTENT_DATA: unable to cast serializable to interface"
                            )
                        }

                    }
                }
            }

            super.handleMessage(msg)
        }


        // Builds one row per id with the same peer, content type, status and offset, and inserts
        // the rows in chunks of PersistentBatchSize. That size must be positive, or the modulo
        // throws ArithmeticException. With a batch size of 100 and 250 ids, it inserts 100 rows,
        // then 100, and the last 50 after the loop. An empty ids collection inserts nothing.
        private fun insertPersistentItems(
            peerDeviceId: String,
            ids: Collection<String>,
            contentType: Int,
            status: Int,
            bytesOffset: Long,
        ) {
            var buffer = 0
            val sessionPersistentItems: ArrayList<SessionPersistentItem> = ArrayList()
            ids.forEach { itemId ->
                val item = SessionPersistentItem(
                    null, peerDeviceId, itemId, contentType, status, bytesOffset
                )
                sessionPersistentItems.add(item)
                buffer++
                if (buffer % Config.ConfigMembers.PersistentBatchSize == 0) {
                    // toTypedArray copies the rows into a new array, so clearing the list
                    // afterwards does not empty the batch just handed over.
                    DataFacade.getInstance()?.mApplicationDatabase?.insertSessionItems(
                        sessionPersistentItems.toTypedArray(),
                        this
                    )
                    sessionPersistentItems.clear()
                    buffer = 0
                }
            }

            // commit remaining items
            if (buffer > 0) {
                DataFacade.getInstance()?.mApplicationDatabase?.insertSessionItems(
                    sessionPersistentItems.toTypedArray(),
                    this
                )
            }
        }

        private fun innerMarkItemProgressInTransfer(
            recipient: String,
            id: String,
            bytesOffset: Long,
            contentType: Int,
            status: Int,
        ) {
            // The fetch reports through onQueryResult, which fills the shared result fields before
            // notifying lock.
            DataFacade.getInstance()?.mApplicationDatabase?.fetchSessionItems(id, this)
            var checkRead = false
            // wait until onQueryResult reports the lookup, at most timeoutMillis
            synchronized(lock) {
                // Blocks this handler thread, so later messages queue behind it for up to
                // timeoutMillis per call. If no result arrives in time, resultStatus keeps its
                // previous value, which is Uninitialized after the last reset, and the update
                // branch below runs.
                lock.wait(timeoutMillis)
            }

            when (resultStatus) {
                TensoAppDb.ResultStatus.Success -> {

                    Bonsai.d(
                        logTag, "innerMarkItemProgressInTransfer: " +
                                "case \"TensoAppDb.ResultStatus.Success\""
                    )
                    if (resultCode == TensoAppDb.ResultCode.getResultCode_NO_ISSUES()) {
                        Bonsai.d(
                            logTag, "innerMarkItemProgressInTransfer: " +
                                    "no issues found, item exists"
                        )
                    } else {
                        Bonsai.d(
                            logTag, "innerMarkItemProgressInTransfer: " +
                                    "issues found"
                        )
                    }
                }
                TensoAppDb.ResultStatus.Error -> {

                    Bonsai.d(
                        logTag, "innerMarkItemProgressInTransfer: " +
                                "case \"TensoAppDb.ResultStatus.Error\""
                    )

                    // Only an Error with NO_DATA_FOR_QUERY means the item has no row yet. Every
                    // other outcome, including a timeout, leads to an update of an existing row.
                    checkRead = if (resultCode == TensoAppDb.ResultCode.getResultCode_NO_DATA_FOR_QUERY()) {
                        Bonsai.d(
                            logTag, "innerMarkItemProgressInTransfer: " +
                                    "no data exists for query, inserting item"
                        )
                        true
                    } else false
                }
                else -> {

                    Bonsai.d(
                        logTag, "innerMarkItemProgressInTransfer: " +
                                "case \"TensoAppDb.ResultStatus.Uninitialized\""
                    )
                }
            }

            // Inserts a row for a missing item; otherwise updates status and offset, keyed by id
            // and recipient.
            if (checkRead) {
                DataFacade.getInstance()?.mApplicationDatabase?.insertSessionItems(
                    arrayOf(
                        SessionPersistentItem(
                            null,
                            recipient,
                            id,
                            contentType,
                            status,
                            bytesOffset
                        )
                    ), this
                )
            } else {
                DataFacade.getInstance()?.mApplicationDatabase?.updateItemStatus(
                    status,
                    bytesOffset,
                    id,
                    recipient,
                    this
                )
            }

            // Reset so the next lookup cannot read this call's result as its own.
            resultCode = TensoAppDb.ResultCode.getResultCode_Uninitialized()
            resultStatus = TensoAppDb.ResultStatus.Uninitialized
        }

        // Saves the listener first, because fetchItemsByCategory answers through
        // onPersistentQueryResult on this object rather than by returning data.
        private fun queryPersistentData(
            recipient: String,
            contentTypeList: ArrayList<Int>,
            listener: ISessionPersistentHandlerListener,
        ) {
            this.listener = listener
            DataFacade.getInstance()?.mApplicationDatabase?.fetchItemsByCategory(
                recipient,
                contentTypeList,
                this
            )
        }

        // Stores only Success and the NO_DATA_FOR_QUERY error in the shared fields; other errors
        // leave them as they were. It notifies in every case, so the waiting lookup wakes early
        // whatever the outcome.
        override fun onQueryResult(
            resultStatus: TensoAppDb.ResultStatus,
            resultCode: Int,
            itemsList: List<SessionPersistentItem>,
        ) {
            when (resultStatus) {
                TensoAppDb.ResultStatus.Success -> {
                    Bonsai.d(logTag, "onQueryResult: case \"Success\"")
                    this@PersistentSessionHandler.resultStatus =
                        TensoAppDb.ResultStatus.Success
                    this@PersistentSessionHandler.resultCode = resultCode
                }
                TensoAppDb.ResultStatus.Error -> {
                    Bonsai.d(logTag, "onQueryResult: case \"Error\"")
                    if(resultCode == TensoAppDb.ResultCode.getResultCode_NO_DATA_FOR_QUERY()) {
                        Bonsai.d(logTag, "onQueryResult: case \"ResultCode_NO_DATA_FOR_QUERY\"")
                        this@PersistentSessionHandler.resultStatus =
                            TensoAppDb.ResultStatus.Error
                        this@PersistentSessionHandler.resultCode = resultCode
                    }
                }
                else -> {}
            }

            synchronized(lock) {
                lock.notifyAll()
            }
        }

        override fun onInsertResult(
            resultStatus: TensoAppDb.ResultStatus,
            resultCode: Int,
            idsList: List<Long>?,
        ) {
            Bonsai.d(logTag, "onInsertResult: status = $resultStatus, code: $resultCode")
        }

        override fun onUpdateResult(
            resultStatus: TensoAppDb.ResultStatus,
            resultCode: Int,
            idsList: List<Long>?,
        ) {
            Bonsai.d(logTag, "onUpdateResult: status = $resultStatus, code = $resultCode")
        }

        override fun onDeleteResult(
            resultStatus: TensoAppDb.ResultStatus,
            resultCode: Int,
            idsList: List<Long>?,
        ) {
            Bonsai.d(logTag, "onDeleteResult: status = $resultStatus, code = $resultCode")
        }

        override fun onPersistentQueryResult(
            resultStatus: TensoAppDb.ResultStatus,
            resultCode: Int,
            persistentDataMap: Map<ContentType, Collection<String>>?,
        ) {
            Bonsai.d(
                logTag,
                "onPersistentQueryResult: status = $resultStatus, code = $resultCode"
            )
            // A null map with a stored listener throws at the `!!`. With no stored listener, the
            // result is only logged.
            listener?.let {
                it.onPersistentDataReady(persistentDataMap!!)
            }
        }
    }


    // region ---------------------------- OVERRIDE SECTION ----------------------------
    override fun handleOperationResult(
        ids: Collection<String>,
        contentType: ContentType,
        result: ContentInteractorBase.OperationResult,
        listener: TransferListener,
    ) {
        // The superclass handles the result first; persistence is then queued and runs later on
        // handlerThread2.
        super.handleOperationResult(ids, contentType, result, listener)

        val msg = handler2.obtainMessage()
        msg.what = msgWhatMultipleIds
        val bundle = Bundle()
        bundle.putString(peerDeviceIdKey, super.requirePeerDeviceId())
        bundle.putStringArrayList(idsKey, ArrayList(ids))
        // Results other than Successful or Unsuccessful put no status, so the handler reads 0, the
        // inTransfer code.
        when (result) {
            ContentInteractorBase.OperationResult.Successful ->
                bundle.putInt(statusKey, TransferState.TransferredSuccessfully.value)
            ContentInteractorBase.OperationResult.Unsuccessful ->
                bundle.putInt(statusKey, TransferState.TransferredUnsuccessfully.value)

            else -> {}
        }
        bundle.putInt(contentTypeKey, contentType.intValue)
        bundle.putLong(bytesOffsetKey, currentBytesOffset)

        msg.obj = bundle

        handler2.sendMessage(msg)
    }

    //endregion other overrides
    fun getPersistentIdsForContentType(
        peerDeviceId: String,
        contentTypeCollection: Collection<ContentType>,
        persistentSessionHandlerListener: ISessionPersistentHandlerListener,
    ) {

        Bonsai.d(super.logTag, "getPersistentIdsForContentType")

        // Posts the query. The answer arrives later through the listener's onPersistentDataReady,
        // not as a return value.
        val msg = handler2.obtainMessage()
        msg.what = msgWhatGetPersistentData

        val bundle = Bundle()
        bundle.putString(peerDeviceIdKey, peerDeviceId)

        val contentTypeIntegerList = ArrayList<Int>()
        contentTypeCollection.forEach {
            contentTypeIntegerList.add(it.intValue)
        }
        bundle.putIntegerArrayList(contentTypeListKey, contentTypeIntegerList)
        val listener = persistentSessionHandlerListener

        // The cast throws ClassCastException here, on the caller's thread, if the listener does
        // not implement Serializable.
        bundle.putSerializable(listenerKey, listener as Serializable)
        msg.obj = bundle
        handler2.sendMessage(msg)
    }

    override fun startTransfer(
        fileId: String,
        peerDeviceId: String?,
        bytesOffset: Long,
        totalSize: Long,
        path: String?,
        listener: TransferListener,
    ) {
        // Adds nothing to the superclass behavior.
        super.startTransfer(fileId, peerDeviceId, bytesOffset, totalSize, path, listener)
    }

    override fun handleDetailsMsg(
        msg: CommandResponse,
        sessionHandlerListener: ISessionHandlerListener,
        sessionListener: TransferListener,
        excludedItems: HashMap<ContentType, Collection<String>>?,
    ) {
        // The excludedItems argument is ignored; the map set by initItemLists is passed instead,
        // and it stays empty until that method is called.
        super.handleDetailsMsg(msg, sessionHandlerListener, sessionListener, excludedIdsMap)
    }


    override fun handleCommandResponse(
        msg: CommandResponse,
        sessionHandlerListener: ISessionHandlerListener,
        sessionListener: TransferListener,
        excludedItems: HashMap<ContentType, Collection<String>>?,
    ) {
        // As in handleDetailsMsg, the argument is ignored and the stored excludedIdsMap is passed
        // on instead.
        super.handleCommandResponse(msg, sessionHandlerListener, sessionListener, excludedIdsMap)
    }

    fun initItemLists(excludedIds: HashMap<ContentType, Collection<String>>) {
        Bonsai.d(super.logTag, "setExcludedIdsMap")
        // Stores the caller's map itself, not a copy, so later changes by the caller show up in
        // what is passed to the superclass.
        excludedIdsMap = excludedIds
    }

    fun subscribeCompleteFileProgress(): HashMap<ContentType, Collection<String>> {
        Bonsai.d(super.logTag, "getExcludedIdsMap")
        // Returns the stored map itself: the one set by initItemLists, or the empty initial map.
        return excludedIdsMap
    }
    //endregion
}
