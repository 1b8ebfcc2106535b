/*
 * A Room DAO over the SessionPersistentItem table, with bulk insert, lookups by category or item
 * id, and an update whose Int result is the number of rows changed.
 */
package unnamed

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem

@Dao
interface SessionPersistentItemDao {

    /**
     * With REPLACE, a row whose key already exists is overwritten rather than failing, and the
     * list holds the new row ids in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSessionItems(vararg sessionPersistentModel: SessionPersistentItem): List<Long>

    /**
     * Only source_item_id and item_category are read, so each PersistentData carries just those
     * two fields for the device's rows in the given categories.
     */
    @Query("SELECT source_item_id,item_category FROM SessionPersistentItem where source_device_id = :p0 and item_category in (:p1)")
    fun queryItemsByCategory(sourceDeviceId: String, itemCategories: List<Int>): Array<PersistentData>

    /**
     * Matches on item id alone, so rows for the same item from different devices all come back.
     */
    @Query("SELECT * FROM SessionPersistentItem where source_item_id = :p0")
    fun querySessionItemsById(sourceItemId: String): Array<SessionPersistentItem>?

    @Query("update SessionPersistentItem set item_status=:p0, byte_offset=:p1 where (source_item_id=:p2 and source_device_id=:p3)")
    fun updateItemStatus(itemStatus: Int, byteOffset: Long, sourceItemId: String, sourceDeviceId: String): Int
}
