package com.dordefen.tensosdk.layers.data.app.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.Keep

/**
 * A null databaseId lets Room generate the key on insert. byteOffset stays -1 unless an offset is
 * given.
 */
@Entity
@Keep
data class SessionPersistentItem(@PrimaryKey(autoGenerate = true) val databaseId: Int? = null,
                                 @ColumnInfo(name = "source_device_id") val sourceDeviceId : String,
                                 @ColumnInfo(name = "source_item_id") val sourceItemId : String,
                                 @ColumnInfo(name = "item_category") val itemCategory: Int,
                                 @ColumnInfo(name = "item_status") val itemStatus: Int,
                                 @ColumnInfo(name = "byte_offset") val byteOffset: Long = -1) {

    override fun toString(): String {
        return "SessionPersistentItem(databaseId=$databaseId, sourceDeviceId='$sourceDeviceId', sourceItemId='$sourceItemId', itemCategory=$itemCategory, itemStatus=$itemStatus, byteOffset=$byteOffset)"
    }
}
