/*
 * Names a ContentType and an optional set of ids read from the excludedIds key.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json

@Keep
data class Content(
        @Json(name = "type")
        val contentType: ContentType,
        @Json(name = "excludedIds")
        val set: Set<String>?
)
