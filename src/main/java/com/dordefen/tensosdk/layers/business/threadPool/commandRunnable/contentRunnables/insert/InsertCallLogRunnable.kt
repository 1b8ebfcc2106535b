/*
 * Inserts call-log entries received from the peer. It creates a CallLogContent with the app
 * context, fills it from the inherited dataJson, then hands it to the base insertData as
 * ContentValuesProvider. The app context must still be available, otherwise the !! throws.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert

import com.dordefen.tensosdk.dal.CallLogContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base.InsertDataRunnableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import unnamed.ContentValuesProvider
import unnamed.TransferListener

internal class InsertCallLogRunnable(sessionListener: TransferListener) : InsertDataRunnableBase(sessionListener) {
    override fun run() {


        val mAppCtx = BusinessFacade.getInstance()?.mAppCtxt?.get()!!
        val content = CallLogContent(mAppCtx)
        content.toContentValues(dataJson)
        insertData(ContentType.calllogs, content as ContentValuesProvider)

    }
}
