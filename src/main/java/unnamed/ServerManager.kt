package unnamed

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import java.io.IOException

/**
 * Only stop declares IOException, so callers of stop must handle it. The other members declare no
 * checked exceptions.
 */
interface ServerManager {
    fun createSession(transferType: MediaCategory): ITransferServer
    fun setEventListener(listener: ITransferEventListener): Unit
    val sessionHandler: SessionFactory
    fun startTransfer(contentTypes: Array<ContentType>, transferRole: TransferRole): Unit
    @Throws(IOException::class)
    fun stop(): Unit
}
