/*
 * Moshi model pairing a ContentType under "type" with "data" decoded as a set of CalendarItem, so
 * items that are equal collapse into a single entry.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.entities.CalendarItem
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json

@Keep
data class ReadResponseDataForCalendarIOS @JvmOverloads constructor(@param:Json(name = "type") val contentType: ContentType,
                                                                    @param:Json(name = "data") val data: Set<CalendarItem>)
