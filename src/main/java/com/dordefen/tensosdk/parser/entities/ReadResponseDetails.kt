/*
 * Moshi model for a read result: the ContentType under "type", an optional nested ReadResponseData
 * under "data", and a required "isSuccessful" flag.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json

@Keep
data class ReadResponseDetails @JvmOverloads constructor(@param:Json(name = "type") val contentType: ContentType, @param:Json(name = "data") val data: ReadResponseData?, @param:Json(name = "isSuccessful") val isSuccessful: Boolean)
