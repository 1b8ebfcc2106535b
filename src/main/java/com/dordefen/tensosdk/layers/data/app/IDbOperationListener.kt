/*
 * Callbacks through which TensoAppDb reports each operation's outcome as a ResultStatus, an
 * integer code from its companion object, and a payload: row ids, fetched rows, or source item ids
 * grouped by ContentType.
 */
package com.dordefen.tensosdk.layers.data.app

import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

interface IDbOperationListener {
    fun onInsertResult(resultStatus: TensoAppDb.ResultStatus, resultCode: Int, idsList: List<Long>?)

    /**
     * updateItemStatus calls this without ids, so the list arrives as null.
     */
    fun onUpdateResult(resultStatus: TensoAppDb.ResultStatus, resultCode: Int, idsList: List<Long>? = null)

    fun onDeleteResult(resultStatus: TensoAppDb.ResultStatus, resultCode: Int, idsList: List<Long>?)

    fun onQueryResult(resultStatus: TensoAppDb.ResultStatus, resultCode: Int, itemsList : List<SessionPersistentItem>)

    fun onPersistentQueryResult(resultStatus: TensoAppDb.ResultStatus, resultCode: Int, persistentDataMap : Map<ContentType, Collection<String>>?)
}
