package com.dordefen.tensosdk.layers.business.transfer.servers.base.media

import com.dordefen.tensosdk.layers.data.dal.base.ContentType

/**
 * A media server that pushes this device's files of one type to the peer, as (id, path) pairs.
 */
interface ITransferMediaServer {
    fun put(contentType: ContentType, idsAndPaths: List<Pair<String, String>>)
}
