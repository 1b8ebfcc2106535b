package unnamed

import com.dordefen.tensosdk.layers.data.dal.base.ContentType

/**
 * Basic data holder for the progress of a transfer.
 */
internal class TransferProgressData(
    val category: ContentType,
    val count: Int,
    val total: Int,
    val bytesTransferred: Long,
    private val totalBytes: Long,
    val listener: TransferListener
)
