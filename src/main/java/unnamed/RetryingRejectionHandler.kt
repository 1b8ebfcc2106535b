/*
 * Retries tasks that a pool refused, after a fixed delay, on a dedicated handler thread.
 * rejectedExecution counts rejections per TensoBaseRunnable uid in the shared map and gives up
 * once the count passes maxRetryAttempts. Otherwise it posts a message tagged with this handler's
 * executor type. RetryHandler receives that message on its own looper and resubmits the runnable
 * either to the BusinessFacade execution manager or to the media server. A new rejection there
 * comes back here with the same uid.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.BusinessFacade
import com.dordefen.tensosdk.layers.business.threadPool.base.TensoBaseRunnable

import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

class RetryingRejectionHandler(type: TypedRejectionHandler.ExecutorType, concurrentHashMap: ConcurrentHashMap<UUID,Int>, private val retryDelay: Long, private val maxRetryAttempts: Int) : TypedRejectionHandler(type)  {
    /**
     * Keyed by runnable uid; the count only grows here, so it spans every rejection of the same
     * runnable.
     */
    private val retryCounts = concurrentHashMap
    private val tag = "AutoRetryRejectedExecutionHandler"
    private var nonMediaMessageWhat = 0
    private val mediaMessageWhat = 1
    private val uuidKey = "uuid"
    /**
     * Uids that exceeded the retry limit and are no longer resubmitted.
     */
    private val failedUuids : ArrayList<UUID> = ArrayList();
    /**
     * Started at construction so its looper exists before RetryHandler is created on the next
     * line; each handler instance owns one such thread.
     */
    private var handlerThread = HandlerThread(tag).apply { start() }
    private var handler: Handler = RetryHandler(handlerThread.looper);

    override fun rejectedExecution(runnable: Runnable?, executor: ThreadPoolExecutor?) {
        Bonsai.d(tag, "rejectedExecution")
        // Other runnables have no uid to count by, and are neither retried nor recorded.
        if (runnable is TensoBaseRunnable) {
            Bonsai.d(tag, "rejectedExecution: ${runnable.uid}:${runnable.javaClass} was rejected")
            var uid = runnable.uid
            if (retryCounts.containsKey(uid)) {
                Bonsai.d(tag, "rejectedExecution: ${runnable.uid} already exist in retry map, updating count")
                val currentRetryCount = retryCounts[uid]!!
                Bonsai.d(tag, "rejectedExecution: ${runnable.uid} current retry count = $currentRetryCount")
                // Example with maxRetryAttempts = 3: rejections one to four leave counts 1, 2, 3
                // and 4, and each schedules a retry. The fifth sees 4 > 3 and stops, so four
                // retries are made in total.
                if (currentRetryCount > maxRetryAttempts) {
                    // retry limit has been reached, stop retrying and set this
                    // runnable as a failure
                    Bonsai.e(tag, "rejectedExecution: ${runnable.uid} over max attempts count, marking as failed execution & done retrying")
                    failedUuids.add(uid)
                    return
                }
                Bonsai.d(tag, "rejectedExecution: ${runnable.uid} still below threshold ($maxRetryAttempts), retrying...");
                retryCounts[uid] = currentRetryCount + 1
            } else {
                Bonsai.d(tag, "rejectedExecution: ${runnable.uid} does not exist, inserting to map");
                retryCounts[uid] = 1;
            }
            // schedule a delayed retry on the handler thread, keyed by executor type
            var message = handler.obtainMessage()
            // The executor type fixed at construction decides which resubmission path the retry
            // takes.
            when(type){
                TypedRejectionHandler.ExecutorType.NON_MEDIA -> {
                    Bonsai.d(tag, "rejectedExecution: case NON_MEDIA");
                    message.what = nonMediaMessageWhat
                }
                TypedRejectionHandler.ExecutorType.MEDIA -> {
                    Bonsai.d(tag, "rejectedExecution: case MEDIA");
                    message.what = mediaMessageWhat
                }
                else -> {
                    Bonsai.e(tag, "rejectedExecution: got unsupported executor type");
                }
            }
            var what = message.what
            message.obj = Pair(uid, runnable)
            // retryDelay is in milliseconds; the message runs on handlerThread, not on the thread
            // that reported the rejection.
            handler.sendMessageDelayed(message, retryDelay)
        }
    }

    /**
     * Runs on handlerThread's looper and routes each retry message by its what code to the
     * matching resubmission path.
     */
    inner class RetryHandler : Handler {
        private val logTag = "RejectedExecutionHandler"
        constructor(looper : Looper ) : super(looper){

        }
        override fun handleMessage(msg: Message) {
            try {
                if (msg != null) {
                    when (msg.what) {
                        mediaMessageWhat -> {
                            Bonsai.d(logTag, "case MSG_WHAT_RETRY_MEDIA");
                            val innerObj = msg.obj
                            // The obj must be the Pair built in rejectedExecution, with a UUID
                            // first and the runnable second; anything else is logged and dropped.
                            if (innerObj != null && innerObj is Pair<*, *>) {
                                try {
                                    val castUuid = innerObj.first as UUID
                                    val castRunnable = innerObj.second as Runnable
                                    rescheduleMedia(castUuid, castRunnable)
                                } catch (e: ClassCastException) {
                                    Bonsai.e(
                                        logTag,
                                        "case MSG_WHAT_RETRY_MEDIA: unable to cast runnable obj to runnable"
                                    )
                                }
                            } else {
                                Bonsai.e(
                                    logTag,
                                    "case MSG_WHAT_RETRY_MEDIA: got null or incompatible obj!"
                                )
                            }
                        }
                        nonMediaMessageWhat -> {
                            Bonsai.d(logTag, "case MSG_WHAT_RETRY_NON_MEDIA");
                            val innerObj = msg.obj
                            if (innerObj != null && innerObj is Pair<*, *>) {
                                try {
                                    val castUuid = innerObj.first as UUID
                                    val castRunnable = innerObj.second as Runnable
                                    rescheduleNonMedia(castUuid, castRunnable)
                                } catch (e: ClassCastException) {
                                    Bonsai.e(
                                        logTag,
                                        "case MSG_WHAT_RETRY_NON_MEDIA: unable to cast runnable obj to runnable"
                                    )
                                }
                            } else {
                                Bonsai.e(
                                    logTag,
                                    "case MSG_WHAT_RETRY_NON_MEDIA: got null or incompatible obj!"
                                )
                            }
                        }
                    }
                }
                // Any exception from resubmission is caught below, so one failed retry does not
                // end the handler thread's loop.
                super.handleMessage(msg)
            } catch (e: Exception) {
                Bonsai.e(logTag, "handleMessage: general exception thrown", e)
            }
        }
        private fun rescheduleNonMedia(uuid: UUID, runnable: Runnable) {
            Bonsai.d(logTag, "innerRetryNonMedia: runnable = $runnable")
            // order threadPool to re execute this runnable...
            BusinessFacade.getInstance()?.mExecutionManager?.addForExecution(runnable)
            Bonsai.d(logTag, "innerRetryNonMedia: uuid = $uuid , runnable = $runnable was re-scheduled for execution")
        }
        private fun rescheduleMedia(uuid: UUID, runnable: Runnable) {
            Bonsai.d(logTag, "innerRetryMedia: runnable = $runnable")
            val mediaServer = BusinessFacade.getInstance()?.transferElement?.getServer(MediaCategory.MEDIA)
            // Media retries go to the media server current at retry time rather than a stored
            // executor; if none is available, the runnable is logged and not resubmitted.
            if (mediaServer != null && mediaServer is ITransferMediaSupplier) {
                mediaServer.addForExecution(runnable)
                Bonsai.d(logTag, "innerRetryMedia: uuid = $uuid, runnable = $runnable was re-scheduled for execution")
            } else {
                Bonsai.e(logTag, "innerRetryMedia: media server is null! unable to retry: $runnable")
            }
        }
    }
}
