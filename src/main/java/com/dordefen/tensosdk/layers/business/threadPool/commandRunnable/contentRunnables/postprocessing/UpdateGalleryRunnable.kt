/*
 * Sends paths of successfully transferred items to the content manager's gallery update. Only
 * entries whose ContentType has cateogry MEDIA and whose item list is non-empty are kept, and
 * their paths go out in batches, one series per content type.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.postprocessing

import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.layers.business.threadPool.base.TensoBaseRunnable
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import unnamed.MediaCategory
import java.util.UUID

class UpdateGalleryRunnable(
    succesfulResults: Map<ContentType
            , List<SessionTransferItem>>
) :
    TensoBaseRunnable(UUID.randomUUID()) {

    private val successfulResults: Map<ContentType, List<SessionTransferItem>>? = succesfulResults

    override fun run() {

        if (successfulResults != null) {
            successfulResults.entries
                .filter { it.key.cateogry == MediaCategory.MEDIA }
                .filter { it.value.isNotEmpty() }.forEach {
                    val contentType = it.key
                    // Splits into lists of at most MEDIA_UPDATE_GALLERY_BATCH_SIZE items; with a
                    // size of 50, 120 items give batches of 50, 50 and 20.
                    val chuncks = it.value.chunked(Config.MEDIA_UPDATE_GALLERY_BATCH_SIZE)
                    chuncks.forEach {
                        it.let {
                            val paths = it.map { it.path }
                            // Skipped without error when DataFacade.instance or mContentManager is
                            // null.
                            DataFacade.instance?.mContentManager?.updateGallery(paths, contentType)
                        }
                    }
                }
        }
    }
}
