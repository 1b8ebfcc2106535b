/*
 * Module-internal wrapper that reads a ReadResponseCalendarForIOS from the responseDetails key.
 */
package com.dordefen.tensosdk.parser.entities

import com.squareup.moshi.Json

internal data class CalendarResponseForIOS(
        @Json(name = "responseDetails")
        val responseDetails: ReadResponseCalendarForIOS
)
