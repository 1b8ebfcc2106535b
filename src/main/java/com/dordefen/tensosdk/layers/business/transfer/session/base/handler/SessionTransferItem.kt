package com.dordefen.tensosdk.layers.business.transfer.session.base.handler

import com.dordefen.tensosdk.layers.data.dal.base.ContentType

/**
 * Data-class that represents a single item to be transferred
 *
 *
 * Represents an object of a data type that needs to be transferred
 */

data class SessionTransferItem(val originalId: String, val type: ContentType, var totalSizeBytes: Long? = 0,
                               var bytesTransferred: Long = 0, var path: String? = null, var name: String? = null, var dir: String? = null)
