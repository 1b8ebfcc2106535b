/*
 * Declares the contract for the transfer component. It starts a session for given content types
 * and role, and reaches the active session and a server per media category. It also sends socket
 * messages, registers event listeners, drops broadcast receivers by type, and runs the start,
 * stop, pause and resume lifecycle.
 */
package com.dordefen.tensosdk.layers.business.transfer

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import unnamed.BroadcastReceiverManager
import unnamed.ITransferServer
import unnamed.MediaCategory
import unnamed.SocketMessage
import java.io.IOException

interface ITransferElement {
    fun startTransferSession(contentType: Array<ContentType>, role: TransferRole)

    val activeSession: ISession?
    fun getServer(mediaTransferMethod: MediaCategory): ITransferServer

    fun sendMessage(txResponse: SocketMessage)

    fun unregisterReceivers(receiversTypeArray: Set<BroadcastReceiverManager.ReceiverType>)
    fun registerTransferEvent(iTransferEventListener: ITransferEventListener)
    fun unregisterTransferEvent(iTransferEventListener: ITransferEventListener)

    /**
     * Only start declares IOException, so callers of start must handle it.
     */
    @Throws(IOException::class)
    fun start()
    fun stop()
    fun resume()
    fun pause()

}
