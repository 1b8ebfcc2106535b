/*
 * Pairs a CommandType with optional Content entries; as a plain class, its equality is
 * identity-based.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.parser.CommandType
import com.squareup.moshi.Json

@Keep
class CommandRequest(
        @Json(name = "type")
        val commandType: CommandType,
        @Json(name = "contents")
        var set: Set<Content>? = null,
        var executionIteration: Int = 0
)
