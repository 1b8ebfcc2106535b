/*
 * A media supplier that can also send one item, given by content type and URI string, and then
 * finish; both calls may throw IOException or InterruptedException.
 */
package unnamed

import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import java.io.IOException

interface MediaController : ITransferMediaSupplier {
    @Throws(IOException::class, InterruptedException::class)
    fun sendMedia(mtype: ContentType, uri: String) : Unit
    @Throws(IOException::class, InterruptedException::class)
    fun finish(): Unit
}
