/*
 * Moshi model for a device record whose only field, "id", is nullable and defaults to null.
 */
package com.dordefen.tensosdk.parser.entities

import android.support.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DeviceDetails @JvmOverloads constructor(
        @param:Json(name = "id") val id: String? = null)
