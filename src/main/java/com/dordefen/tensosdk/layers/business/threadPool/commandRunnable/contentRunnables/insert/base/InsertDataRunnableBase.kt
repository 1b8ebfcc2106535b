/*
 * Base for insert runnables, each with a random UUID: initData stores the response's JSON array in
 * dataJson for subclasses, and insertData passes items to the content manager along with the
 * sessionListener given at construction.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base

import com.dordefen.tensosdk.layers.business.threadPool.base.TensoBaseRunnable
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.DataResponse
import org.json.JSONArray
import unnamed.ContentValuesProvider
import unnamed.TransferListener
import java.util.UUID

abstract class InsertDataRunnableBase(val sessionListener: TransferListener) :
    TensoBaseRunnable(
        UUID.randomUUID()
    ) {

    /**
     * Stays unset until initData sees non-null data, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dataJson: JSONArray

    fun initData(dataResponse: DataResponse) {
        if (dataResponse.responseDetails.data != null) {
            dataJson = dataResponse.responseDetails.data!!.data!!
        }
    }

    fun insertData(type: ContentType, data: ContentValuesProvider) {
        DataFacade.instance?.mContentManager?.insertData(type, data, sessionListener)
    }
}
