/*
 * Wrapper that reads a ReadResponseDetails from the responseDetails key.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DataResponse (
        @Json(name = "responseDetails")
        val responseDetails: ReadResponseDetails
        )
