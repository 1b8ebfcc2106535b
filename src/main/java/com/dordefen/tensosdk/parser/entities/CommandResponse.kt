/*
 * Reply to a command: its CommandType, the per-content-type InfoResponseDetails read from
 * responseDetails, and an overall isSuccessful that is separate from each detail's own flag.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.parser.CommandType
import com.dordefen.tensosdk.parser.InfoResponseDetails
import com.squareup.moshi.Json

@Keep
data class CommandResponse(
        @Json(name = "type")
        val commandType: CommandType,
        @Json(name = "responseDetails")
        val set: Set<InfoResponseDetails>,
        @Json(name = "isSuccessful")
        val isSuccessful: Boolean
)
