/*
 * Moshi maps the JSON keys data and ids to these fields, and the ids list may be null.
 */
package com.dordefen.tensosdk.entities

import com.squareup.moshi.Json

data class ContactItemIos(
    @Json(name = "data")
    var data: String,
    @Json(name = "ids")
    var id: List<String>?
)
