/*
 * Background step that asks the media supplier, as an ITransferMediaClient, to retrieve photos
 * into the configured local photo path.
 */
package com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.threadPool.mediaRunnable.runnables.base.MediaRunnableBase
import com.dordefen.tensosdk.layers.business.transfer.servers.base.media.ITransferMediaClient
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import unnamed.ITransferMediaSupplier

class GetPhotosRunnable(mediaSupplier: ITransferMediaSupplier) :
    MediaRunnableBase(mediaSupplier) {
    private val logTag: String = "GetPhotosRunnable"

    /**
     * Requires a supplier implementing ITransferMediaClient; any other supplier makes the cast
     * throw ClassCastException before retrieval.
     */
    override fun act() {
        Bonsai.d(logTag, "act()")

        (mediaSupplier as ITransferMediaClient).retrieveMedia(ContentType.photos, Config.MEDIA_LOCAL_PATH_PHOTOS)
    }
}
