/*
 * Background step that asks the media supplier, as an ITransferMediaClient, to retrieve contacts,
 * passing no content type or path.
 */
package com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.base.MediaRunnableBase
import com.dordefen.tensosdk.layers.business.transfer.servers.base.media.ITransferMediaClient
import unnamed.ITransferMediaSupplier

class GetContactsRunnable(mediaSupplier: ITransferMediaSupplier) :
    MediaRunnableBase(mediaSupplier) {
    private val logTag: String = "GetContactsRunnable"

    /**
     * The supplier must implement ITransferMediaClient, otherwise the cast throws
     * ClassCastException.
     */
    override fun act() {
        Bonsai.d(logTag, "act()")

        (mediaSupplier as ITransferMediaClient).retrieveContacts()
    }
}
