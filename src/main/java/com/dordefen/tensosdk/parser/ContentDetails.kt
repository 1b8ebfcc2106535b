/*
 * Moshi-mapped description of one content item, where only id is required and every other field is
 * nullable with a null default.
 */
package com.dordefen.tensosdk.parser

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ContentDetails(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String? = null,
        @Json(name = "size")
        val size: Long? = null,
        @Json(name = "dir")
        val dir: String? = null,
        @Json(name = "full_path")
        val fullPath: String? = null
)
