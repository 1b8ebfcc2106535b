/*
 * Inserts MMS messages received from the peer. It builds an MmsContent with the app context, fills
 * it from the inherited dataJson, then hands it to the base insertData under the mms content type.
 * The app context must be available, or the !! throws.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert

import com.dordefen.tensosdk.dal.MmsContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base.InsertDataRunnableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import unnamed.ContentValuesProvider
import unnamed.TransferListener

internal class InsertMmsRunnable(sessionListener: TransferListener) : InsertDataRunnableBase(sessionListener) {
    override fun run() {

        val paths = MmsContent.Paths

        val mAppCtx = BusinessFacade.getInstance()?.mAppCtxt?.get()!!
        val content = MmsContent(mAppCtx)
        content.toContentValues(dataJson)
        insertData(ContentType.mms, content as ContentValuesProvider)
    }
}
