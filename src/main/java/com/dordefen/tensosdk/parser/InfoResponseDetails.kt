/*
 * Result for one ContentType, made of optional data, an optional ResponseError and a success flag;
 * nothing in the type ties the flag to which of the two is set.
 */
package com.dordefen.tensosdk.parser

import android.support.annotation.Keep
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json

@Keep
data class InfoResponseDetails(
        @Json(name = "type")
        val contentType: ContentType,
        @Json(name = "data")
        val infoResponseData: InfoResponseData?,
        @Json(name = "error")
        val error: ResponseError?,
        @Json(name = "isSuccessful")
        val isSuccessful: Boolean
)
