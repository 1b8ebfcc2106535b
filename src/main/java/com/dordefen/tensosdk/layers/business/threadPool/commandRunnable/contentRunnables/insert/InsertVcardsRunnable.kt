/*
 * Imports contacts from a vCard file at the given path rather than from inherited JSON. The work
 * goes to the contacts interactor from the data layer, and the session listener is passed along to
 * the import.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert

import com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.insert.base.InsertDataRunnableBase
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.ContactsContentInteractor
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

import unnamed.TransferListener

internal class InsertVcardsRunnable(val path: String, sessionListener: TransferListener) : InsertDataRunnableBase(sessionListener) {
    override fun run() {
        // The cast throws if the content manager is missing or returns a different interactor type
        // for contacts.
        val contentInteractor: ContactsContentInteractor = DataFacade.getInstance()?.mContentManager?.getContentInteractor(ContentType.contacts) as ContactsContentInteractor
        contentInteractor.importVcardsFromFile(path, sessionListener)
    }
}
