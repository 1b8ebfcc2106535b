/*
 * An immutable holder grouping a collection of ids, a ContentType, a list of SessionTransferItem
 * and a TransferListener.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

data class ProgressFinishFileData(val ids: Collection<String>, val contentType: ContentType, val itemsList: List<SessionTransferItem>, val sessionListener: TransferListener)
