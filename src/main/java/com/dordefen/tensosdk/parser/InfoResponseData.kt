/*
 * Holds a count, a size and a set of ContentDetails, all of them nullable.
 */
package com.dordefen.tensosdk.parser

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class InfoResponseData(
        @Json(name = "count")
        val count: Int?,
        @Json(name = "size")
        val size: Long?,
        @Json(name = "details")
        val details: Set<ContentDetails>?
)
