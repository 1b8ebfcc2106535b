/*
 * Payload of a TransferSummary message, holding the transfer completion status under the JSON key
 * status.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep

import com.dordefen.tensosdk.layers.business.transfer.ITransferEventListener
import com.squareup.moshi.Json

@Keep
data class TransferSummary(
    @Json(name = "status") val transferCompletionStatus: ITransferEventListener.TransferCompletionStatus
)
