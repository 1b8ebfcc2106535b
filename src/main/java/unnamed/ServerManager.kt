/*
 * Top-level contract for starting the transfer servers, exposing the session factory, picking the
 * server for a media category, and opening a transfer session for a set of content types in a
 * given role; start may throw IOException, as ITransferServer.start does.
 */
package unnamed

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import java.io.IOException

interface ServerManager {
    @Throws(IOException::class)
    fun start(): Unit
    fun setInternalTransferListener(internalTransferListener: ITransferEventListener): Unit
    val sessionManager: SessionFactory
    fun getServerForCategory(contentCategory: MediaCategory): ITransferServer
    fun startTransferSession(contentType: Array<ContentType>, role: TransferRole): Unit
}
