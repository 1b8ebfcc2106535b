package com.dordefen.tensosdk.layers.business.transfer.servers.base.media

import com.dordefen.tensosdk.layers.data.dal.base.ContentType

/**
 * The media side that pushes this device's files of one type to the peer, as (id, path) pairs.
 */
interface ITransferMediaServer {
    fun putMedia(contentType: ContentType, pathsAndIdsPairList: List<Pair<String, String>>)
}
