/*
 * Declares the contract for one transfer session, identified by a UUID. A caller starts it with a
 * list of content types, a role and a TransferListener, which returns a Session. The caller then
 * passes the start and details command responses in, together with the listeners that the session
 * reports through. Per-item completion and byte progress go in through the two mark methods.
 * Outcomes are held grouped by operation result and content type.
 */
package com.dordefen.tensosdk.layers.business.transfer.session.base

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.Session
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.base.ISessionHandlerListener
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.CommandResponse

import java.util.ArrayList
import java.util.UUID

import unnamed.SessionHandler
import unnamed.TransferListener

interface ISession {
    val sessionId: UUID
    val isPaused: Boolean
    var completionStatus: ITransferEventListener.TransferCompletionStatus
    val sessionHandler: SessionHandler
    val successfulResults: Map<ContentType, List<SessionTransferItem>>?
    val totalTransferTimeMillis: Long
    /**
     * This is a two-level grouping: the outer key is the operation result, the inner key is the
     * content type, and the values are the matching items, whereas successfulResults is a separate
     * nullable map keyed only by content type.
     */
    val resultMap: Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>?

    // The result map can be read as null but is only ever set to a non-null map
    fun setResultMap(resultMap: Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>)

    fun startTransfer(dataTypeSet: ArrayList<ContentType>, role: TransferRole, transferListener: TransferListener): Session
    fun end()
    fun handleStartResponse(response: CommandResponse, successListener: ISessionHandlerListener, transferListener: TransferListener)
    fun handleDetailsResponse(response: CommandResponse, successListener: ISessionHandlerListener, transferListener: TransferListener)
    fun firePendingCmdReq()
    /**
     * getIds, getPaths and getPathsAndIDs each take a set of content types and an
     * ISessionHandlerListener, which has a matching onIdsReady, onPathsReady or onPathsAndIDsReady
     * callback carrying one list per type.
     */
    fun getIds(contentTypes: Set<ContentType>, listener: ISessionHandlerListener)
    fun getPaths(contentTypes: Set<ContentType>, listener: ISessionHandlerListener)
    fun getPathsAndIDs(contentTypes: Set<ContentType>, listener: ISessionHandlerListener)
    fun resumeActiveSession()
    fun pauseActiveSession()
    fun markTransferredItems(dataTypeList: Collection<String>, contentType: ContentType, result: ContentInteractorBase.OperationResult, transferListener: TransferListener)
    /**
     * folderId and fileName may be null, and the two byte counts describe one item identified by
     * dataId.
     */
    fun markProgressMediaItems(dataId: String, folderId: String?, totalBytesTransferred: Long, totalBytesToTransfer: Long, fileName: String?, transferListener: TransferListener)
}
