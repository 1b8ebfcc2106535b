/*
 * Moshi model pairing a ContentType under "type" with the read "data" kept unparsed as an org.json
 * JSONArray.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json
import org.json.JSONArray

@Keep
data class ReadResponseData @JvmOverloads constructor(@param:Json(name = "type") val contentType: ContentType, @param:Json(name = "data") val data: JSONArray)
