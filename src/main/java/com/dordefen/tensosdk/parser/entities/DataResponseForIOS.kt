/*
 * Moshi model that wraps the JSON object under the key "responseDetails" as a
 * ReadResponseDetailsForIOS.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DataResponseForIOS @JvmOverloads constructor(
        @param:Json(name = "responseDetails") val responseDetails: ReadResponseDetailsForIOS)
