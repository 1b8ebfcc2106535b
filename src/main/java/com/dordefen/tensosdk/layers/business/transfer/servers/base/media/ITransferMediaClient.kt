package com.dordefen.tensosdk.layers.business.transfer.servers.base.media

import com.dordefen.tensosdk.layers.data.dal.base.ContentType

/**
 * The media side that pulls the peer's files: each type into its local folder, and the contacts file.
 */
interface ITransferMediaClient {
    fun retrieveMedia(contentType: ContentType, localPath: String)
    fun retrieveContacts()
}
