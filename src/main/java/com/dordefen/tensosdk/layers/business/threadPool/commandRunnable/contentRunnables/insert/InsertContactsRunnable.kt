/*
 * Inserts contacts received from the peer. It requires a transfer role, because the !! throws
 * without one. It then builds a ContactsContent from the app context, fills it from the inherited
 * dataJson and passes it to the base insertData.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert

import com.dordefen.tensosdk.dal.ContactsContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base.InsertDataRunnableBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.utils.PeerPlatform

import unnamed.ContentValuesProvider
import unnamed.TransferListener

internal class InsertContactsRunnable(sessionListener: TransferListener) : InsertDataRunnableBase(sessionListener) {
    override fun run() {

        // Both branches run identical steps, so the peer platform does not change what is inserted
        // here.
        when (BusinessFacade.getInstance()?.mTransferRole!!.peerPlatform) {
            PeerPlatform.Android -> {
                val mAppCtx = BusinessFacade.getInstance()?.mAppCtxt?.get()!!
                val content = ContactsContent(mAppCtx)
                // Conversion from JSON must happen before insertData, which reads the filled
                // content values.
                content.toContentValues(dataJson)
                insertData(ContentType.contacts, content as ContentValuesProvider)
            }
            else -> {
                val mAppCtx = BusinessFacade.getInstance()?.mAppCtxt?.get()!!
                val content = ContactsContent(mAppCtx)
                content.toContentValues(dataJson)
                insertData(ContentType.contacts, content as ContentValuesProvider)
            }
        }

    }
}
