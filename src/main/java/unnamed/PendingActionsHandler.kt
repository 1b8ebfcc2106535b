/*
 * Writes metadata for one content type as an ordered list of key/value string pairs, and may throw
 * IOException.
 */
package unnamed

import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import java.io.IOException

interface PendingActionsHandler {
    @Throws(IOException::class)
    fun writeMetadata(mtype: ContentType, mediaMetadata: List<Pair<String, String>>) : Unit
}
