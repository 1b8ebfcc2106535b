/*
 * Background step that sends photos through the media supplier, cast to ITransferMediaServer,
 * passing the string pairs given at construction to putMedia unchanged.
 */
package com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.base.PutMediaRunnableBase
import com.dordefen.tensosdk.layers.business.transfer.servers.base.media.ITransferMediaServer
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import unnamed.ITransferMediaSupplier
import kotlin.Pair

class PutPhotosRunnable(mediaSupplier: ITransferMediaSupplier, idsAndPathsPairList: List<Pair<String,String>>) : PutMediaRunnableBase(mediaSupplier,idsAndPathsPairList) {

    private val logTag: String = "PutPhotosRunnable"

    /**
     * The supplier must implement ITransferMediaServer, otherwise the cast throws
     * ClassCastException before anything is sent.
     */
    override fun act() {
        Bonsai.d(logTag, "act")

        (mediaSupplier as ITransferMediaServer).putMedia(ContentType.photos, idsAndPathsPairList)
    }
}
