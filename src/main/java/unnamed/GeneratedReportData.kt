/*
 * Holds the transfer items, total transfer time and completion status gathered from one session,
 * for a ReportDataListener.
 */
package unnamed

import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.welvalor.transfer.application.report.entities.TransferItem

data class GeneratedReportData(val itemsCollection: Collection<TransferItem>?, val totalTime: Long, val completionStatus: ITransferEventListener.TransferCompletionStatus)
