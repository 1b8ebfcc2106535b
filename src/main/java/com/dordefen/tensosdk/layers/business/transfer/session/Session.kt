/*
 * Holds the state of one transfer and passes session requests on to a SessionHandler.
 * startTransfer records the start time, content types, role and listener, and end works out the
 * elapsed time from the two timestamps. As an executor listener, it marks the SMS or MMS table in
 * BusinessFacade busy while a receiver's insert runnable runs. It frees the table afterwards and
 * moves waiting runnables from the pending queue to the execution manager. On the sender side it
 * keeps the details request so that firePendingCmdReq can issue it again, and startTransfer must
 * run before onBeforeExecute because role is lateinit.
 */
package com.dordefen.tensosdk.layers.business.transfer.session

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.IExecutorListener
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertMmsRunnable
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.InsertSmsRunnable
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import java.util.ArrayDeque
import java.util.UUID
import unnamed.CommandRunnableFactory
import unnamed.SessionHandler
import unnamed.StartDetailsRunnable
import unnamed.TransferListener

class Session constructor(val uuid: UUID, val handler: SessionHandler) : IExecutorListener, ISession {
    private val TAG = Session::class.java.simpleName

    /**
     * Set true by startTransfer; onAfterExecute does nothing while it is false, which also stops
     * that method from reading the lateinit role before startTransfer.
     */
    private var isTransferInProgress = false
    /**
     * Last details request seen on the sender side; it stays set after firePendingCmdReq, so each
     * call issues it again.
     */
    private var mPendingRequest: CommandRequest? = null

    /**
     * Results grouped first by OperationResult, then by ContentType; null until setResultMap is
     * called.
     */
    private var mResultMap: Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>? = null
    private var transferCompletionStatus: ITransferEventListener.TransferCompletionStatus

    /**
     * -1 marks a timestamp or duration not yet recorded; mTotalTransferTimeMillis keeps -1 until
     * end runs.
     */
    private var mTransferStartTs: Long = -1
    private var mTransferEndTs: Long = -1
    private var mTotalTransferTimeMillis: Long = -1
    /**
     * These three are set only by startTransfer; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var role : TransferRole
    private lateinit var sessionListener : TransferListener
    private lateinit var ongoingContentTransferTypes: ArrayList<ContentType>

    init {
        transferCompletionStatus = ITransferEventListener.TransferCompletionStatus.Uninitialized
    }

    /**
     * The given list is stored as is, not copied, and the session itself is returned so the call
     * can be chained.
     */
    override fun startTransfer(contentTypes: ArrayList<ContentType>, role: TransferRole, sessionListener: TransferListener): Session {
        Bonsai.d(TAG, "startTransferSession()")
        mTransferStartTs = System.currentTimeMillis()
        this.ongoingContentTransferTypes = contentTypes
        isTransferInProgress = true
        this.role = role
        this.sessionListener = sessionListener
        return this
    }

    /**
     * Duration is end minus start: a transfer started at 10000 ms and ended at 25500 ms gives
     * 15500 ms, logged as 15 sec because the division by 1000 is on Longs and drops the remainder.
     */
    override fun end() {
        mTransferEndTs = System.currentTimeMillis()
        mTotalTransferTimeMillis = mTransferEndTs - mTransferStartTs
        Bonsai.d(TAG, "end: transfer took: ${mTotalTransferTimeMillis/1000} sec.")
    }

    override fun handleDetailsResponse(msg: CommandResponse, sessionHandlerListener: ISessionHandlerListener, sessionListener: TransferListener) {
        Bonsai.d(TAG, "handleDetailsResponse : msg = $msg")
        handler.handleDetailsMsg(msg, sessionHandlerListener, sessionListener)
    }

    override fun handleStartResponse(msg: CommandResponse, listener : ISessionHandlerListener, sessionListener: TransferListener) {
        Bonsai.d(TAG, "handleStartResponse : msg = $msg")
        // Start responses go through the same handleCommandResponse path, with null passed for its
        // last argument.
        handler.handleCommandResponse(msg, listener, sessionListener, null)
    }

    override fun getIds(contentTypes: Set<ContentType>, listener: ISessionHandlerListener) {
        Bonsai.d(TAG, "getIds : contentTypes = $contentTypes")
        handler.startSession(contentTypes, listener)
    }

    override fun getPaths(contentTypes: Set<ContentType>, listener: ISessionHandlerListener) {
        Bonsai.d(TAG, "getPaths : contentTypes = $contentTypes")
        handler.stopTransfer(contentTypes, listener)
    }

    override fun getPathsAndIDs(contentTypes: Set<ContentType>, listener: ISessionHandlerListener) {
        Bonsai.d(TAG, "getPaths : contentTypes = $contentTypes")
        handler.cancelTransfer(contentTypes, listener)
    }

    override fun markTransferredItems(id: Collection<String>, contentType: ContentType, operationResult: ContentInteractorBase.OperationResult, listener: TransferListener) {
        // An empty id collection only logs; the handler is called only when there is at least one
        // id.
        if(id?.isNotEmpty() == true) {
            handler.handleOperationResult(id, contentType, operationResult, listener)
        } else {
            Bonsai.d(TAG, "markTransferredItems: ids is either null or empty!")
        }
    }

    override fun markProgressMediaItems(fileId: String, mimeType: String?, bytesDone: Long, totalBytes: Long, path: String?, listener: TransferListener) {
        handler.startTransfer(fileId, mimeType, bytesDone, totalBytes, path, listener)
    }

    /**
     * Called by the executor before a runnable starts. For a receiver, an SMS or MMS insert flags
     * its table as in use, and onAfterExecute clears that flag. This method reads role, so
     * startTransfer must have run first.
     */
    override fun onBeforeExecute(t: Thread, cmdRunnable: Runnable) {
        Bonsai.d(TAG, "onBeforeExecute: thread = $t, runnable = $cmdRunnable")
        if(role.amIDataSender.not()) {
            if(cmdRunnable is InsertSmsRunnable) {
                Bonsai.d(TAG, "onBeforeExecute: case InsertSmsRunnable ")
                BusinessFacade.instance?.smsTableInUse = true
            } else if(cmdRunnable is InsertMmsRunnable) {
                Bonsai.d(TAG, "onBeforeExecute: case InsertMmsRunnable ")
                BusinessFacade.instance?.mmsTableInUse = true
            }
        } else if(cmdRunnable is StartDetailsRunnable) {
            Bonsai.d(TAG, "onBeforeExecute: case DetailsRunnable")
            // A sender keeps the details request with its executionIteration increased, so
            // firePendingCmdReq can issue it again; kept before the details go out, as the
            // peer's readyForTransfer may come back before this runnable ends.
            cmdRunnable.commandRequest?.apply {
                executionIteration++
                mPendingRequest = cmdRunnable.commandRequest
            }
        }
    }

    /**
     * Acts only while a transfer is in progress, and only for a receiver. The finished insert
     * frees its table, and if runnables wait in BusinessFacade's pending queue,
     * ExecutePendingRunnables hands them on. t is only logged.
     */
    override fun onAfterExecute(cmdRunnable: Runnable, t: Throwable?) {
        Bonsai.d(TAG, "onAfterExecute: runnable = $cmdRunnable, throwable = $t")
        if(isTransferInProgress) {
            if(role.amIDataSender) {
                Bonsai.d(TAG, "onAfterExecute: I am data sender")
            } else {
                if(cmdRunnable is InsertSmsRunnable) {
                    Bonsai.d(TAG, "onAfterExecute: case InsertSmsRunnable ")
                    BusinessFacade.instance?.smsTableInUse = false
                    if(BusinessFacade.instance?.pendingQueue?.isNotEmpty()!!)
                        ExecutePendingRunnables()
                } else if(cmdRunnable is InsertMmsRunnable) {
                    Bonsai.d(TAG, "onAfterExecute: case InsertMmsRunnable ")
                    BusinessFacade.instance?.mmsTableInUse = false
                    if(BusinessFacade.instance?.pendingQueue?.isNotEmpty()!!)
                        ExecutePendingRunnables()
                }
            }
        }
    }

    /**
     * Plain read and write of transferCompletionStatus, which starts as Uninitialized.
     */
    override var completionStatus: ITransferEventListener.TransferCompletionStatus
        get() = transferCompletionStatus
        set(transferCompletionStatus) {
            this.transferCompletionStatus = transferCompletionStatus
        }

    override val sessionId: UUID
        get() = uuid

    override fun setResultMap(resultMap: Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>) {
        mResultMap = resultMap
    }

    /**
     * Does nothing when no request was kept or the factory returns no runnable; otherwise it hands
     * a new runnable for the kept request to the execution manager.
     */
    override fun firePendingCmdReq() {
        if(mPendingRequest != null) {
            val runnable = CommandRunnableFactory.instance.createRunnable(mPendingRequest!!)
            if(runnable != null) {
                BusinessFacade.instance?.mExecutionManager?.addForExecution(runnable)
            }
        }
    }

    /**
     * Null when no result map is set or the map has no Successful entry.
     */
    override val successfulResults: Map<ContentType, List<SessionTransferItem>>?
        get() = mResultMap?.get(ContentInteractorBase.OperationResult.Successful)

    override val sessionHandler: SessionHandler
        get() = handler

    private fun updateOngoingTransferTypes(contentType: ContentType) {
        if (ongoingContentTransferTypes.isNotEmpty()) {
            ongoingContentTransferTypes.remove(contentType)
        }
    }


    /** Moves pending insert runnables to execution once the table they wait on is free. */
    @Synchronized
    private fun ExecutePendingRunnables() {
        // @Synchronized locks on this Session, so two onAfterExecute calls on different pool
        // threads cannot drain the queue through this object at the same time.
        val queue: ArrayDeque<Runnable> = BusinessFacade.instance?.pendingQueue!!
        // Iterate over a snapshot, since runnables are removed from the queue in the loop
        for (iterator in ArrayList(queue)) {
            var bFromPendingSms: Boolean = false
            var bFromPendingMms: Boolean = false
                bFromPendingSms =
                    (iterator is InsertMmsRunnable) && BusinessFacade.instance?.smsTableInUse == false
                bFromPendingMms =
                    (iterator is InsertSmsRunnable) && BusinessFacade.instance?.mmsTableInUse == false
            if (bFromPendingSms || bFromPendingMms) {
                // The runnable is taken out of the pending queue before it is added for execution,
                // so a later drain does not see it again.
                BusinessFacade.instance?.pendingQueue?.remove(iterator)
                BusinessFacade.instance?.mExecutionManager?.addForExecution(iterator)
                Bonsai.d(TAG, "onAfterExecute: added to execution runnable from pending queue, pending list size: ${BusinessFacade.instance?.pendingQueue?.size}")
            }
        }
    }

    /**
     * Only a flag: pauseActiveSession and resumeActiveSession set it, and nothing in this class
     * reads it.
     */
    override var isPaused: Boolean = false
    override fun pauseActiveSession() {
        isPaused = true
    }
    override fun resumeActiveSession() {
        isPaused = false
    }

    /**
     * Stays -1 until end has run; after that, it holds end minus start in milliseconds.
     */
    override val totalTransferTimeMillis: Long
        get() = mTotalTransferTimeMillis

    override val resultMap: Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>?
        get() = mResultMap

}
