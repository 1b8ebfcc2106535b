package com.welvalor.transfer.application.report.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json

/**
 * JSON keys differ from the property names: "readTotalSize"/"readTotalCount" map to the expected
 * values and "writeTotalSize"/"writeTotalCount" map to the actual ones, so renaming a property
 * leaves the wire format unchanged.
 */
@Keep
data class TransferItem(
    @field:Json(name = "contentType")
    var contentType: ContentType,
    @field:Json(name = "isSelected")
    var isSelected: Boolean,
    @field:Json(name = "permissionsGranted")
    var permissionGranted: Boolean,
    @field:Json(name = "readTotalSize")
    var expectedTotalSize: Long,
    @field:Json(name = "writeTotalSize")
    var actualTotalSize: Long,
    @field:Json(name = "readTotalCount")
    var expectedTotalCount: Long,
    @field:Json(name = "writeTotalCount")
    var actualTotalCount: Long
)
