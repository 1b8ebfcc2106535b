/*
 * Moshi model for a calendar read result under the keys "type", "data" and "isSuccessful"; data is
 * nullable while the other two are required.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json

@Keep
data class ReadResponseCalendarForIOS @JvmOverloads constructor(@param:Json(name = "type") val contentType: ContentType, @param:Json(name = "data") val data: ReadResponseDataForCalendarIOS?, @param:Json(name = "isSuccessful") val isSuccessful: Boolean)
