/*
 * Declares the callbacks a transfer reports through: per-category progress and completion, parsed
 * data and command messages, the total size once known, media completion, the peer's summary and
 * device details, and the finished session.
 */
package com.dordefen.tensosdk.layers.business.transfer

import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.dordefen.tensosdk.parser.entities.CommandRequest
import com.dordefen.tensosdk.parser.entities.CommandResponse
import com.dordefen.tensosdk.parser.entities.DataResponse
import com.dordefen.tensosdk.parser.entities.DeviceDetails
import com.dordefen.tensosdk.parser.entities.TransferSummary
import java.util.HashMap

/** Interface defining callback methods */
interface ITransferEventListener {
    fun onTransferProgress(category: ContentType, nubElementsTransferred: Int, totalElementItems: Int, totalBytesTransferred: Long, totalCategoryBytes: Long)
    fun onTransferCategoryCompleted(category: ContentType)
    fun onDataResponse(msg: DataResponse)
    fun onCommandResponse(msg: CommandResponse)
    fun onCommandRequest(msg: CommandRequest)
    /**
     * Gives the overall byte total together with a per-ContentType breakdown in the map.
     */
    fun onTotalSizeReady(totalSize: Long, transferSizeItemsMap: HashMap<ContentType, Long>)
    fun onMediaTransferCompleted()
    fun onTransferFinishedMessageReceived(msg: TransferSummary)
    fun onTransferFinished(session: ISession)

    fun onDeviceDetails(msg: DeviceDetails)

    /**
     * Uninitialized is the status a Session holds from construction until a caller sets another
     * one through completionStatus.
     */
    enum class TransferCompletionStatus {
        Uninitialized, success, partialSuccess, error, PostProcessing_Ongoing, failed
    }
}
