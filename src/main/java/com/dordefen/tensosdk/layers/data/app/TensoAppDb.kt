/*
 * Stores and reads session transfer items with Room, and reports results to an
 * IDbOperationListener instead of returning them. Each method makes one call on the DAO Room
 * generates, checks the raw result, and then calls the matching listener method on the calling
 * thread. Insert compares the id count with the input size, update expects exactly one changed
 * row, and queries are judged on whether any rows came back.
 */
package com.dordefen.tensosdk.layers.data.app

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import unnamed.SessionDatabase
import unnamed.SessionPersistentItemDao

/**
 * Room builds the schema from this entity list, so changing SessionPersistentItem's columns needs
 * a higher version and a migration.
 */
@Database(entities = arrayOf(SessionPersistentItem::class), version = 1)
abstract class TensoAppDb : RoomDatabase(), SessionDatabase {

    /**
     * Codes are read only through these getters: -1 means not yet set and 0 means success.
     */
    companion object ResultCode {
        private var uninitializedCode = -1
        fun getResultCode_Uninitialized(): Int {
            return uninitializedCode
        }

        private val noIssuesCode = 0
        fun getResultCode_NO_ISSUES(): Int {
            return noIssuesCode
        }

        /**
         * NO_DATA_FOR_QUERY and the three size-mismatch codes all equal 1, so only the status and
         * the callback tell them apart.
         */
        private var noDataForQueryCode = 1
        fun getResultCode_NO_DATA_FOR_QUERY(): Int {
            return noDataForQueryCode
        }

        private var updateUnequalCode = 1
        fun getResultCode_UPDATE_UNEQUAL_INPUT_OUTPUT_SIZE(): Int {
            return updateUnequalCode
        }

        private var deleteUnequalCode = 1
        fun getResultCode_DELETE_UNEQUAL_INPUT_OUTPUT_SIZE(): Int {
            return deleteUnequalCode
        }

        private var insertUnequalCode = 1
        fun getResultCode_INSERT_UNEQUAL_INPUT_OUTPUT_SIZE(): Int {
            return insertUnequalCode
        }
    }

    private val logTag = "TensoAppDb"

    enum class ResultStatus {
        Uninitialized, Success, Error
    }

    override fun insertSessionItems(sessionTransferItems: Array<SessionPersistentItem>, dbOperationListener : IDbOperationListener) {
        val resultIdLongs =  getDao().insertSessionItems(*sessionTransferItems)
        // Example: inserting 3 items that yield 3 ids reports Success with code 0. If only 2 ids
        // come back, it reports Error with code 1, and the 2 ids are still passed on.
        if(resultIdLongs.size == sessionTransferItems.size) {
            dbOperationListener.onInsertResult(ResultStatus.Success, getResultCode_NO_ISSUES(), resultIdLongs)
        } else {
            dbOperationListener.onInsertResult(ResultStatus.Error, getResultCode_INSERT_UNEQUAL_INPUT_OUTPUT_SIZE(), resultIdLongs)
        }
    }

    override fun updateItemStatus(itemStatus: Int, byteOffset: Long, itemId: String, deviceId: String, dbOperationListener : IDbOperationListener) {
        val numAffectedItems =  getDao().updateItemStatus(itemStatus, byteOffset, itemId, deviceId)
        // No matching row (0) or several matching rows (more than 1) both report Error.
        if(numAffectedItems == 1) {
            dbOperationListener.onUpdateResult(ResultStatus.Success, getResultCode_NO_ISSUES())
        } else {
            dbOperationListener.onUpdateResult(ResultStatus.Error, getResultCode_UPDATE_UNEQUAL_INPUT_OUTPUT_SIZE())
        }
    }

    override fun fetchSessionItems(sourceItemId: String, dbOperationListener : IDbOperationListener) {
        val resultSet =  getDao().querySessionItemsById(sourceItemId)
        // a null result set fails here rather than being reported as missing data
        if(resultSet?.isNotEmpty()!!) {
            dbOperationListener.onQueryResult(ResultStatus.Success, getResultCode_NO_ISSUES(), resultSet!!.toList())
        } else {
            Bonsai.e(logTag, "queryByItemId: no data exist in db for item id = $sourceItemId")
            dbOperationListener.onQueryResult(ResultStatus.Error, getResultCode_NO_DATA_FOR_QUERY(), emptyList())
        }
    }

    override fun fetchItemsByCategory(deviceId: String, contentTypesIntValues: Collection<Int>, dbOperationListener : IDbOperationListener) {
        val categoryToIdsMap : HashMap<ContentType, ArrayList<String>> = hashMapOf()
        val resultSet =  getDao().queryItemsByCategory(deviceId, contentTypesIntValues.toList())
        if(resultSet.isNotEmpty()) {
            resultSet.forEach {
                // If fromIntValue returns null, the !! throws and no callback is made.
                val key = ContentType.fromIntValue(it.item_category)!!
                if(categoryToIdsMap[key] == null)
                    categoryToIdsMap[key] = arrayListOf()
                // Example: rows with categories A, A, B give {A=[id1, id2], B=[id3]}, and ids keep
                // the order of the result set.
                categoryToIdsMap[key]!!.add(it.source_item_id)
            }
        }
        // Reports Success even when nothing matched, in which case the map is empty.
        dbOperationListener.onPersistentQueryResult(ResultStatus.Success, getResultCode_NO_ISSUES(), categoryToIdsMap)
    }

    abstract fun sessionPersistentItemDao(): SessionPersistentItemDao

    /**
     * Room supplies the body of the abstract accessor, and each database method reaches the DAO
     * through here.
     */
    fun getDao(): SessionPersistentItemDao = sessionPersistentItemDao()
}
