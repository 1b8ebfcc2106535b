/*
 * Streams all items of one non-media content type to the peer in batches. It asks the content
 * manager for the item count, takes a batch size for the type from config, then reads and sends
 * each batch through the business facade. Subclasses call extractData with their type. The loop
 * blocks before each batch while the active session is paused. Calendar data bound for an iOS peer
 * goes through a separate message builder.
 */
package com.dordefen.tensosdk.layers.business.threadPool.commandRunnable.contentRunnables.extract.base

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.config.Config
import com.dordefen.tensosdk.dal.CalendarContent
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.base.TensoBaseRunnable
import com.dordefen.tensosdk.layers.data.DataFacade
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.utils.PeerPlatform

import java.util.UUID

import unnamed.ControlMessagesFactory
import unnamed.Jsonable
import unnamed.SocketMessage

abstract class ExtractContentBaseRunnable : TensoBaseRunnable(UUID.randomUUID()) {
    val TAG = "ExtractContentBaseRunnable"

    fun extractData(type: ContentType) {
        // Count comes from the first entry of the getCount response; if any link in the chain is
        // null, nothing is sent and only a log line is written.
        val count = DataFacade.getInstance()?.mContentManager?.getCount(arrayOf(type))?.get(0)?.infoResponseData?.count
        count?.let { total ->
            val stormSize = Config.ConfigMembers.NON_MEDIA_BATCH_SIZE_MAP[type] ?: run {
                Bonsai.d(TAG, "extractData: mapping of batch size for contentType $type does not exist, using default size (${Config.ConfigMembers.DEFAULT_NON_MEIDA_BATCH_SIZE})")
                Config.ConfigMembers.DEFAULT_NON_MEIDA_BATCH_SIZE
            }

            // Offsets are 1-based. With total 250 and size 100, i is 1, 101 and 201, and batch
            // sizes are 100, 100 and min(50, 100) = 50. A total of 0 gives an empty range and
            // sends nothing.
            for (i in 1..total step stormSize) {
                // Wait while the active session is paused
                while (BusinessFacade.getInstance()?.transferElement?.activeSession?.isPaused!!) Thread.yield()

                val contentData = DataFacade.getInstance()?.mContentManager?.extractData(type, i, Math.min((total - i) + 1, stormSize))
                contentData?.let { data ->
                    val message: SocketMessage? = if (type == ContentType.calendar) {
                        when (BusinessFacade.getInstance()?.mTransferRole?.peerPlatform) {
                            PeerPlatform.IOS -> {
                                buildCalendarMessage(data)
                            }
                            else -> {
                                ControlMessagesFactory.getInstance()?.getExtractDataResponseSocketMessagePayLoad(type, contentData)
                            }
                        }
                    } else {
                        ControlMessagesFactory.getInstance()?.getExtractDataResponseSocketMessagePayLoad(type, contentData)
                    }

                    // The message is sent even when the factory returned null.
                    BusinessFacade.getInstance()!!.sendMessage(message)
                } ?: Bonsai.d(TAG, "read ${type.name} returned null")
            }
        } ?: Bonsai.d(TAG, "${type.name} count returned null")
    }

    private fun buildCalendarMessage(result: Jsonable?): SocketMessage? {
        // The data passed in must be a CalendarContent or the cast throws; toSet drops items that
        // compare equal.
        val items = (result as CalendarContent).getItems2()
        return ControlMessagesFactory.getInstance()?.getExtractCalendarResponseSocketMessagePayLoad(items!!.toSet())
    }
}
