/*
 * Holds one iOS-form read result: its content type, optional data and a success flag, under JSON
 * keys type, data and isSuccessful.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep

import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json

@Keep
data class ReadResponseDetailsForIOS(
    @Json(name = "type") val contentType: ContentType,
    @Json(name = "data") val data:ReadResponseDataForIOS?,
    @Json(name = "isSuccessful") val isSuccessful:Boolean
)
