/*
 * Holds one content type's transfer state for Moshi JSON: selection, permission, and expected
 * versus actual byte and item totals.
 */
package com.welvalor.transfer.application.report.entities

import android.support.annotation.Keep
import com.dordefen.tensosdk.layers.data.dal.base.ContentType
import com.squareup.moshi.Json

/**
 * The JSON keys say read and write, but the properties say expected and actual.
 */
@Keep
data class TransferItem(
    @Json(name = "contentType")
    var contentType: ContentType,
    @Json(name = "isSelected")
    var isSelected: Boolean,
    @Json(name = "permissionsGranted")
    var permissionGranted: Boolean,
    @Json(name = "readTotalSize")
    var expectedTotalSize: Long,
    @Json(name = "writeTotalSize")
    var actualTotalSize: Long,
    @Json(name = "readTotalCount")
    var expectedTotalCount: Long,
    @Json(name = "writeTotalCount")
    var actualTotalCount: Long
)
