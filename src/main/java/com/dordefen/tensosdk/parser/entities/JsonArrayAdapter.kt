/*
 * Moshi adapter that maps an org.json JSONArray to its JSON text and back; fromJson throws
 * JSONException on malformed text.
 */
package com.dordefen.tensosdk.parser.entities

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.json.JSONArray

class JsonArrayAdapter {
    @ToJson
    fun toJson(jsonArray: JSONArray) = jsonArray.toString()!!

    @FromJson
    fun fromJson(jsonArrayStr: String) = JSONArray(jsonArrayStr)!!
}
