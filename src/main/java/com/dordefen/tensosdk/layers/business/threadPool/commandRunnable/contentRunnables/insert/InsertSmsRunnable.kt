/*
 * Inserts SMS messages received from the peer. It creates an SmsContent with the app context and
 * fills it from the inherited dataJson. It then passes it to insertData as ContentValuesProvider.
 * A missing app context makes the !! throw.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert

import com.dordefen.tensosdk.dal.SmsContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base.InsertDataRunnableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import unnamed.ContentValuesProvider
import unnamed.TransferListener

internal class InsertSmsRunnable(sessionListener: TransferListener) : InsertDataRunnableBase(sessionListener) {
    override fun run() {

        val mAppCtx = BusinessFacade.getInstance()?.mAppCtxt?.get()!!
        val content = SmsContent(mAppCtx)
        content.toContentValues(dataJson)
        insertData(ContentType.sms, content as ContentValuesProvider)

    }
}
