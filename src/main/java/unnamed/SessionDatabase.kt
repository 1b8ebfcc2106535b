/*
 * Declares session-item persistence operations that return nothing, and
 * ApplicationDatabaseComponent provides the Room-built TensoAppDb as this type.
 */
package unnamed

import com.dordefen.tensosdk.layers.data.app.IDbOperationListener
import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem

/**
 * Operations on the application's database. Each operation reports to the given [IDbOperationListener].
 */
interface SessionDatabase {
    /**
     * The item is identified only by the sourceItemId and sourceDeviceId pair together.
     */
    fun updateItemStatus(itemStatus: Int, byteOffset: Long, sourceItemId: String, sourceDeviceId: String, listener: IDbOperationListener)

    fun fetchSessionItems(sourceItemId: String, listener: IDbOperationListener)

    fun fetchItemsByCategory(sourceDeviceId: String, categories: Collection<Int>, listener: IDbOperationListener)

    fun insertSessionItems(items: Array<SessionPersistentItem>, listener: IDbOperationListener)
}
