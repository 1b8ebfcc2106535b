/*
 * Generic Moshi envelope where a "type" string tags the message and "data" carries any nullable
 * payload.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class MessageStructure(
        @param:Json(name = "type") val type: String,
        @param:Json(name = "data") val data: Any?)
