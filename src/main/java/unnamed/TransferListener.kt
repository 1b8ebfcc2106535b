/*
 * Receives the events of a transfer: session ready and done, per-category progress in element and
 * byte counts, and category completion. Implementations must be Serializable.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import java.io.Serializable

interface TransferListener: Serializable {

    fun onSessionReady(session: ISession)

    fun onSessionDone()

    fun onTransferProgress(category: ContentType, numElementsTransfered: Int, totalElementItems: Int, totalBytesTransferred: Long, totalCategoryBytes: Long)

    fun onCategoryDone(contentType: ContentType)

}
