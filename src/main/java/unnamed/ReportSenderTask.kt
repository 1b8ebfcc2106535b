/*
 * Builds a transfer report from a finished session and hands it to a ReportListener. run walks the
 * session synchronously through GenerateReportRunnable. That runnable reads the total time, the
 * completion status and the per-result item map, folds the items into one TransferItem per
 * ContentType, and passes everything back through onReportDataReady. That callback stores the data
 * in this object's fields and then notifies the listener with this object. The result property
 * turns the stored fields into a TransferResult on every read and stays null until the callback
 * has run.
 */
package unnamed

import com.dordefen.bonsai.Bonsai
import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.business.transfer.session.base.handler.SessionTransferItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentInteractorBase
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.welvalor.transfer.application.report.entities.DynamicPrologueResult
import com.welvalor.transfer.application.report.entities.OperationResult
import com.welvalor.transfer.application.report.entities.Param
import com.welvalor.transfer.application.report.entities.Parameters
import com.welvalor.transfer.application.report.entities.Result
import com.welvalor.transfer.application.report.entities.TransferItem
import com.welvalor.transfer.application.report.entities.TransferResult
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReportSenderTask(private val session: ISession,
                       private val serverSessionId: String,
                       private val reportListener: ReportListener, private val correlationID: String) : TransferReport, Runnable, ReportDataListener {
    /**
     * Marks that no report data has arrived yet; onReportDataReady replaces it.
     */
    private val defaultTime = -1L
    /**
     * Used when there is no session to read a time from, and kept distinct from defaultTime; like
     * any value under 1000 ms, it is reported as "0" seconds.
     */
    val fallbackTotalTime = -2L
    private val logTag = "Report"

    /**
     * Null until onReportDataReady runs; while it is null, result returns null.
     */
    private var generatedItems: Collection<TransferItem>? = null
    /**
     * Copied with reportSent into every seeded TransferItem; no code in this class changes either
     * flag, so items are always seeded with false.
     */
    private var sessionFinished = false
    private var reportSent = false

    private var totalTime = defaultTime
    private var completionStatus: ITransferEventListener.TransferCompletionStatus = ITransferEventListener.TransferCompletionStatus.Uninitialized
    /**
     * Seed values for every TransferItem; accumulateItems adds onto them, so a type with no items
     * keeps 0.
     */
    private val expectedSizeBytes = 0L
    private val actualSizeBytes = 0L
    private val expectedCount = 0L
    private val actualCount = 0L

    /**
     * Generation runs on the calling thread, so by the time run returns, onReportDataReady has
     * fired and the listener has been notified.
     */
    override fun run() {
        session?.let {
            GenerateReportRunnable(it, this).execute()
        } ?: Bonsai.e(logTag, "trySendReport: session is null!")
    }

    /**
     * The fields are set before the listener is called, so a listener that reads result inside
     * onReportGenerated already sees the new data.
     */
    override fun onReportDataReady(generatedReportData: GeneratedReportData) {
        Bonsai.d(logTag, "onReportDataReady")
        generatedItems = generatedReportData.itemsCollection
        totalTime = generatedReportData.totalTime
        completionStatus = generatedReportData.completionStatus

        reportListener?.onReportGenerated(this)
    }

    /**
     * Rebuilt with a new Moshi instance on every read. The first Result value is 1 on success and
     * 0 otherwise, and the last flag is its inverse (true unless the status is success).
     */
    override val result: TransferResult? get() {
        return generatedItems?.let {
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val itemType = Types.newParameterizedType(MutableList::class.java, TransferItem::class.java)
            val transferItemJsonAdapter = moshi.adapter<List<TransferItem>>(itemType)
            val jsonItems = transferItemJsonAdapter.toJson(it.toList())

            // The total time uses integer division, so 125999 ms becomes "125" and anything under
            // 1000 ms becomes "0".
            return@let TransferResult(
                Any(),
                listOf(Result(
                    if (completionStatus == ITransferEventListener.TransferCompletionStatus.success) 1 else 0,
                    DynamicPrologueResult(),
                    correlationID,
                    OperationResult(
                        // items as JSON and the total time in seconds
                        Parameters(Param(jsonItems, 0), Param((totalTime / 1000).toInt().toString(), 0)),
                        listOf("MobileApp", "Target")),
                    "0",
                    completionStatus != ITransferEventListener.TransferCompletionStatus.success)),
                NetworkFacade.getInstance().getToken())
        }
    }

    /**
     * An inner class, so it can read the outer fallback time, flags and seed values; execute runs
     * straight through and reports exactly once to listener.
     */
    inner class GenerateReportRunnable(private val session: ISession, private val listener: ReportDataListener) {
        private val logTag = "GenerateReportRunnable"
        fun execute() {
            Bonsai.d(logTag, "run() - start")


            // All three reads finish before the callback, so the listener always receives a
            // complete GeneratedReportData.
            val totalTime = extractTotalTime(session)

            val status = extractCompletionStatus(session)

            val map = extractResultMap(session)

            val collection = transformMapToTransferItems(map)

            listener.onReportDataReady(GeneratedReportData(collection, totalTime, status))

            Bonsai.d(logTag, "run() - end")
        }


        /**
         * A null map yields an empty list. A non-null map, even an empty one, yields one item per
         * ContentType.
         */
        private fun transformMapToTransferItems(map: Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>?): Collection<TransferItem> {
            Bonsai.d(logTag, "transformMapToTransferItems - start")
            val actualItems = mutableListOf<TransferItem>()

            map?.let {
                fillTransferItems(map, actualItems)
            }

            Bonsai.d(logTag, "transformMapToTransferItems - end")
            return actualItems
        }

        /**
         * Returns the session's map unchanged; a null map is logged as an error and passed on, and
         * transformMapToTransferItems turns it into an empty list.
         */
        private fun extractResultMap(session: ISession?): Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>? {
            Bonsai.d(logTag, "handleExtractResultMap - start")
            var map: Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>? = null

            session?.let {
                map = it.resultMap
            }

            map?.let {
                Bonsai.i(logTag, "handleExtractResultMap - result map size = ${map?.size}")
            } ?: Bonsai.e(logTag, "handleExtractResultMap - error: result map is null!")

            Bonsai.d(logTag, "handleExtractResultMap - end")
            return map
        }

        /**
         * Stays Uninitialized when there is no session.
         */
        private fun extractCompletionStatus(session: ISession?): ITransferEventListener.TransferCompletionStatus {
            Bonsai.d(logTag, "handleExtractCompletionStatus - start")
            var completionStatus: ITransferEventListener.TransferCompletionStatus = ITransferEventListener.TransferCompletionStatus.Uninitialized

            session?.let {
                completionStatus = it.completionStatus
            }

            Bonsai.d(logTag, "handleExtractCompletionStatus - end (completionStatus = $completionStatus")
            return completionStatus
        }

        /**
         * Returns the session's total in milliseconds, or fallbackTotalTime (-2) without a
         * session.
         */
        private fun extractTotalTime(session: ISession?): Long {
            Bonsai.d(logTag, "handleExtractTotalTime - start")
            var totalTime: Long = fallbackTotalTime

            session?.let {
                totalTime = it.totalTransferTimeMillis
            }

            Bonsai.d(logTag, "handleExtractTotalTime - end (totalTime = $totalTime)")
            return totalTime
        }

        private fun fillTransferItems(map: Map<ContentInteractorBase.OperationResult, Map<ContentType, List<SessionTransferItem>>>, list: MutableList<TransferItem>) {
            Bonsai.d(logTag, "innerHandleExtractItems - start")

            val iterator = map.iterator()

            val actualItems = HashMap<ContentType, TransferItem>()

            // Seeding every ContentType first is what lets accumulateItems use !! on its lookup.
            for (type in ContentType.values()) {
                actualItems[type] = TransferItem(type, sessionFinished, reportSent, expectedSizeBytes, actualSizeBytes, expectedCount, actualCount)
            }

            while (iterator.hasNext()) {
                val next = iterator.next()
                accumulateItems(actualItems, next.value, next.key)
            }

            // The list follows HashMap iteration order, not ContentType declaration order.
            actualItems.values.forEach { list.add(it) }

            Bonsai.d(logTag, "innerHandleExtractItems - end")
        }

        /**
         * Example for one type: successful items of 100 and 50 bytes plus an unsuccessful one of
         * 30 bytes give expected 180 bytes and 3 items, and actual 150 bytes and 2 items.
         */
        private fun accumulateItems(actualItems: HashMap<ContentType, TransferItem>, typesMap: Map<ContentType, List<SessionTransferItem>>, result: ContentInteractorBase.OperationResult) {
            typesMap.forEach { kv ->
                kv.value.forEach {
                    val item = actualItems[kv.key]!!
                    // These flags are set for every item before its result is checked, so a type
                    // that has only other results is still marked selected and permitted, with
                    // zero totals.
                    item.isSelected = true
                    item.permissionGranted = true

                    when (result) {
                        ContentInteractorBase.OperationResult.Successful -> {
                            // Throws if totalSizeBytes is null. A successful item was written
                            // whole (its progress count misses a copy shorter than a progress tick).
                            item.expectedTotalSize = item.expectedTotalSize.plus(it.totalSizeBytes!!)
                            item.actualTotalSize = item.actualTotalSize.plus(it.totalSizeBytes!!)

                            item.expectedTotalCount = item.expectedTotalCount.plus(1)
                            item.actualTotalCount = item.actualTotalCount.plus(1)
                        }

                        // A failed item adds only to the expected size and count, so expected
                        // minus actual shows what did not arrive; a null size throws here too.
                        ContentInteractorBase.OperationResult.Unsuccessful -> {
                            item.expectedTotalSize = item.expectedTotalSize.plus(it.totalSizeBytes!!)
                            item.expectedTotalCount = item.expectedTotalCount.plus(1)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
